/*
 * Reads the city name typed into the edit field and, when the keyboard reports an editor action,
 * opens MainActivity with that name in the "city" extra.
 */
package si.pi.psy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class Main2Activity extends AppCompatActivity {
    EditText city;
    TextView prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main2);

        prompt = findViewById(R.id.textView);
        city = findViewById(R.id.editText);

        //to get city name
        city.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The text is read at the moment of the action, so an empty field still starts
                // MainActivity, with an empty string.
                String cityname = city.getText().toString();
                Intent i = new Intent(Main2Activity.this, MainActivity.class);
                i.putExtra("city", cityname);
                startActivity(i);
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the new activity is started.
                return false;
            }
       });

    }

}
