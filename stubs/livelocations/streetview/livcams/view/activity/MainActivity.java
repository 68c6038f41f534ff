package dorrilor.livelocations.streetview.livcams.view.activity;
import android.widget.*;
public class MainActivity extends android.app.Activity {
  protected void onCreate(android.os.Bundle b){ super.onCreate(b); TextView t=new TextView(this); t.setText("main"); setContentView(t);}
}
