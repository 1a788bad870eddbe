/*
 * Drives the city screen and the weather screen under Robolectric and checks the parsed weather
 * model. type() enters a city in Main2Activity and returns the intent it starts. screen() launches
 * MainActivity with that intent, waits for the fetch, and renders the icon state, the texts and
 * the latest toast as one string, which Start also prints.
 */
package si.pi.psy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    static Intent type(String city) {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        activity.city.setText(city);
        activity.city.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) throws InterruptedException {
        ImageView icon = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.icon);
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper so posted UI
        // work runs, until the icon is set or a toast appears.
        for (int i = 0; i < 200 && icon.getDrawable() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        String text = icon.getDrawable() == null ? "no icon" : "icon";
        ViewGroup views = (ViewGroup) icon.getParent();
        // Child 0 is skipped and every later child is cast to TextView, so the layout must hold
        // the icon first and only text views after it.
        for (int i = 1; i < views.getChildCount(); i++) {
            text += "\n" + ((TextView) views.getChildAt(i)).getText();
        }
        return text + "\nToast: " + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cityFieldStartsWeatherScreenWithCity() {
        Intent started = type("Kranj");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Kranj", started.getStringExtra("city"));
    }

    @Test
    public void weatherScreenShowsReplyOrToastOnErrorStatus() throws Exception {
        // Port 0 lets the system pick a free port, which weather.url then points at.
        HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only queries starting with q=Kranj& get 200; other cities get 404, which makes the
            // activity show its toast.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().startsWith("q=Kranj&") ? 200 : 404, 0);
            exchange.getResponseBody().write(reply(800).getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("weather.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        assertEquals("icon\nKranj\n20°\n humidity level is  67%\nair pressure level is 1.00atm\nwind speed is  2 m/s\n"
                + "you are on  125  m from sea level\nToast: null", screen(type("Kranj")));
        // On failure no view is filled, so the six texts stay empty.
        assertEquals("no icon\n\n\n\n\n\n\nToast: weather request failed", screen(type("Nowhere")));
        server.stop(0);
    }

    static String reply(int condition) {
        return "{name:Kranj,weather:[{id:" + condition + "}],main:{temp:293.6,pressure:1013.4,humidity:67.9,"
                + "sea_level:1015,grnd_level:1000},wind:{speed:2.5}}";
    }

    static String icon(int condition) throws Exception {
        return weatherdatamodel.getjson(new JSONObject(reply(condition))).getIconname();
    }

    @Test
    public void getjsonIconEdgesAndMissingKey() throws Exception {
        // Ids 700, 701 and 805 must give snow4, fog and dunno; a reply with only a name must throw
        // JSONException.
        assertEquals("snow4 fog dunno", icon(700) + " " + icon(701) + " " + icon(805));
        assertThrows(JSONException.class, () -> weatherdatamodel.getjson(new JSONObject("{name:X}")));
    }
}
