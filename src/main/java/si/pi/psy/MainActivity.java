/*
 * Takes the city from the starting intent, fetches its current weather as JSON on a background
 * thread, and fills the screen from the parsed result. The endpoint and app id come from system
 * properties, which lets tests aim the request at a local server. On success the model goes to the
 * UI thread to fill six text views and the icon; any exception shows a short toast instead.
 */
package si.pi.psy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A missing city extra gives null, which URLEncoder.encode rejects with an exception, so
        // that case ends in the toast too.
        String cityname = getIntent().getStringExtra("city");

        //to get the weather off the main thread
        new Thread(() -> {
            try {
                URL url = new URL(System.getProperty("weather.url", "https://api.openweathermap.org/data/2.5/weather")
                        + "?q=" + URLEncoder.encode(cityname, "UTF-8") + "&appid=" + System.getProperty("weather.appid", ""));
                // The \\A delimiter makes next() return the whole body as one token; an error
                // status such as 404 makes openStream throw, which also ends in the toast.
                weatherdatamodel weather = weatherdatamodel.getjson(new JSONObject(new Scanner(url.openStream()).useDelimiter("\\A").next()));
                // Views may only be touched on the UI thread, so the result is posted there rather
                // than shown from this worker thread.
                runOnUiThread(() -> show(weather));
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "weather request failed", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    void show(weatherdatamodel weather) {
        show(R.id.city, weather.getCity());
        show(R.id.temperature, weather.getTemperature());
        show(R.id.humidity, weather.gethumidity());
        show(R.id.pressure, weather.getairPressure());
        show(R.id.wind, weather.getwind_speed());
        show(R.id.altitude, weather.getaltitude());
        ((ImageView) findViewById(R.id.icon)).setImageResource(
                getResources().getIdentifier(weather.getIconname(), "drawable", getPackageName()));
    }

    void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
