package si.pi.psy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: under Robolectric, types -Dcity on the city screen and prints the weather screen.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        System.out.println(WeatherTest.screen(WeatherTest.type(System.getProperty("city"))));
    }
}
