package dorrilor.livelocations.streetview.livcams.view.activity;
import android.widget.*;
public class StartScreenActivity extends androidx.appcompat.app.AppCompatActivity {
  protected void onCreate(android.os.Bundle b){ super.onCreate(b); setTheme(androidx.appcompat.R.style.Theme_AppCompat);
    LinearLayout l=new LinearLayout(this); TextView t=new TextView(this); t.setText("hello"); Button bt=new Button(this); bt.setText("go"); bt.setId(android.R.id.button1);
    bt.setOnClickListener(v->{ startActivity(new android.content.Intent(this, MainActivity.class)); finish();}); l.addView(t); l.addView(bt); setContentView(l);}
}
