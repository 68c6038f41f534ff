package dorrilor.livelocations.streetview.livcams;
public class ProApplication extends android.app.Application {}
