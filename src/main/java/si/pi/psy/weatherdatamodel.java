/*
 * Builds a weather record from a current-weather JSON object (name, weather, main, wind) by
 * turning its raw numbers into rounded display strings and picking an icon name from the condition
 * code. getjson is the only code here that fills the fields, and the getters wrap those strings in
 * phrases and units for display.
 */
package si.pi.psy;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class weatherdatamodel {

    private  String city;
    private  int condition;
    private  String iconname;
    private String temperature;
    private  String humidity;
    private  String air_prssure;
    private  String wind_speed;
    private String altitude;
    /**
     * Ranges are checked in order and the first match wins, so 500 gives shower3, 700 gives snow4,
     * 800 gives sunny, and codes such as 850 or any negative value fall through to dunno.
     */
    private static String updateWeatherIcon(int condition){
        String icon_return = null;
        if (condition >= 0 && condition < 300) {
            icon_return="tstorm1";
        } else if (condition >= 300 && condition < 500) {
            icon_return="light_rain";
        } else if (condition >= 500 && condition < 600) {
            icon_return="shower3";
        } else if (condition >= 600 && condition <= 700) {
            icon_return="snow4";
        } else if (condition >= 701 && condition <= 771) {
            icon_return="fog";
        } else if (condition >= 772 && condition < 800) {
            icon_return="tstorm3";
        } else if (condition == 800) {
           icon_return="sunny";
        } else if (condition >= 801 && condition <= 804) {
            icon_return="cloudy2";
        } else if (condition >= 900 && condition <= 902) {
            icon_return="tstorm3";
        } else if (condition == 903) {
            icon_return="snow5";
        } else if (condition == 904) {
            icon_return="sunny";
        } else if (condition >= 905 && condition <= 1000) {
            icon_return="tstorm3";
        } else {
            icon_return="dunno";
        }

        return icon_return;
    }

    public  static weatherdatamodel getjson(JSONObject weatherdata) throws JSONException {

        weatherdatamodel WeatherData=new weatherdatamodel();
        // A missing key or wrong type stops parsing and is thrown on to the caller.
        try {
            WeatherData.city=weatherdata.getString("name");
            // Only the first entry of the weather array sets the condition.
            WeatherData.condition=weatherdata.getJSONArray("weather").getJSONObject(0).getInt("id");
            WeatherData.iconname=updateWeatherIcon(WeatherData.condition);
            double pressure=(weatherdata.getJSONObject("main").getDouble("pressure"));
            // Pressure is rounded to whole hectopascals before being divided by 1013.25 to give
            // atmospheres, so 1013.4 becomes 1013, then 0.99975, then "1.00".
            int pr=(int) Math.rint(pressure);
            WeatherData.air_prssure= String.format("%.2f", pr/1013.25);
            double wspeed=(weatherdata.getJSONObject("wind").getDouble("speed"));
            // Math.rint rounds halves to the even integer, so 2.5 m/s is shown as 2.
            int ws=(int) Math.rint(wspeed);
            WeatherData.wind_speed=Integer.toString(ws);
            double tempResult=(weatherdata.getJSONObject("main").getDouble("temp"));
            // The temperature arrives in kelvin, so 293.65 minus 273.15 gives 20.5, which rint
            // rounds to 20 °C.
            int tr=(int) Math.rint(tempResult-273.15);
            WeatherData.temperature= Integer.toString( tr);
            double humid=(weatherdata.getJSONObject("main").getDouble("humidity"));
            // The cast truncates rather than rounds, so 64.9 becomes 64.
            int hmd=(int) humid;
            WeatherData.humidity=Integer.toString( hmd);
            double seaLevel=(weatherdata.getJSONObject("main").getDouble("sea_level"));
            // barometric formula
            int al=(int) Math.rint(44330*(1-Math.pow(weatherdata.getJSONObject("main").getDouble("grnd_level")/seaLevel, 0.1903)));
            WeatherData.altitude=Integer.toString (al);



        }catch(JSONException e){
            // The error is logged under the "clima" tag and rethrown, so the caller never gets a
            // partly filled record.
            Log.d("clima", "the error is : " +  e);
            throw e;

        }
        return WeatherData;

    }
    public String getCity(){
        return city;
    }
    public String getTemperature(){
        // On an instance not filled by getjson, this and the other getters show "null" inside
        // their text.
        return temperature+"°";

    }
    public String getIconname(){
        return iconname;
    }
    public String gethumidity(){
        return " humidity level is  "+ humidity+"%" ;
    }
    public String getairPressure(){
        return  "air pressure level is "+ air_prssure+"atm";
    }
    public String getwind_speed(){
        return  "wind speed is  "+ wind_speed+" m/s";
    }
    public String getaltitude(){
        return  "you are on  "+ altitude +"  m from sea level" ;
    }


}
