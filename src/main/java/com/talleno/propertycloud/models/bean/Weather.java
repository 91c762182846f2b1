/*
 * Mirrors the nested shape of a weather reply as classes with public fields and no methods: the
 * top level has reason, error_code and result, result wraps data, and data holds realtime
 * conditions, life advice, a pm25 block, three-hourly lists and a list of daily forecasts. The
 * sample comments show the key names each field matches. Reaching a value means walking the chain,
 * for example result.data.realtime.weather.temperature, and any link left unfilled is null.
 */
package com.talleno.propertycloud.models.bean;

import java.util.List;

public class Weather {

    /**
     * reason and error_code sit beside result, so they can be checked before walking into result,
     * which stays null if it was never filled.
     */
    public String reason;

    public ResultEntity result;
    /**
     * An int, so it reads 0 if never set.
     */
    public int error_code;

    /**
     * The nested classes are static, so each can be created without an enclosing Weather object.
     */
    public static class ResultEntity {

        public DataEntity data;

        public static class DataEntity {
            /**
             * city_code : 101190401
             * city_name : 苏州
             * dataUptime : 1468679189
             * date : 16-07-17
             * moon : 五月廿三
             * time : 00:19:49
             * week : 0
             * weather : {"humidity":"82","img":"1","info":"阴","temperature":"32"}
             * wind : {"direct":"西风","offset":null,"power":"微风","windspeed":null}
             */

            public RealtimeEntity realtime;
            /**
             * date : 16-07-16
             * info : {"chuanyi":["较冷","建议着长袖外套加毛衣等御寒服装。"],"ganmao":["极易发","各项气象条件适宜引发感冒，请特别注意增加衣服保暖防止感冒。"],"kongtiao":["较少开启","您将感到很舒适，一般不需要开启空调。"],"xiche":["适宜","适宜洗车，未来24小时内无雨，且风力较小，擦洗一新的汽车至少能保持一天。"],"yundong":["较适宜","较适宜进行各种运动，但因天气寒冷，请注意补充水分。推荐您进行室内运动。"],"ziwaixian":["最弱","属弱紫外线辐射天气，无需特别防护。若长期在户外，建议涂擦SPF在8-12之间的防晒护肤品。"]}
             */

            public LifeEntity life;
            /**
             * cityName : 苏州
             * dateTime : 07月17日05时
             * key :
             * pm25 : {"curPm":"10","des":"safe","level":1,"pm10":"15","pm25":"4","quality":"优"}
             * show_desc : 0
             */

            public Pm25EntityX pm25;
            /**
             * These six values are kept as raw strings; nothing here parses them.
             */
            public String jingqu;
            public String jingqutq;
            public String date;
            public String isForeign;
            public String pubtime;
            public String pubdate;
            /**
             * temperature : [{"jg":"07:00","jb":"33"},{"jg":"10:00","jb":"36"},{"jg":"13:00","jb":"36"},{"jg":"16:00","jb":"36"},{"jg":"19:00","jb":"34"},{"jg":"22:00","jb":"31"},{"jg":"01:00","jb":"30"},{"jg":"04:00","jb":"30"}]
             * precipitation : [{"jg":"07:00","jf":"0"},{"jg":"10:00","jf":"0"},{"jg":"13:00","jf":"0"},{"jg":"16:00","jf":"0"},{"jg":"19:00","jf":"0"},{"jg":"22:00","jf":"0"},{"jg":"01:00","jf":"0"},{"jg":"04:00","jf":"0"}]
             */

            public F3hEntity f3h;
            /**
             * date : 16-07-17
             * info : {"day":["00","29","南风","微风","06:16"],"night":["00","25","东南风","微风","17:17"]}
             * nongli : 五月廿三
             * week : 星期天
             */

            public List<WeatherEntityX> weather;

            public static class RealtimeEntity {
                public String city_code;
                public String city_name;
                /**
                 * Stored as an int; the sample value 1468679189 fits because it is below the int
                 * maximum of 2147483647.
                 */
                public int dataUptime;
                public String date;
                public String moon;
                public String time;
                /**
                 * An int here, while the daily WeatherEntityX.week is a String, so the two are not
                 * compared directly.
                 */
                public int week;
                /**
                 * humidity : 82
                 * img : 1
                 * info : 阴
                 * temperature : 32
                 */

                public WeatherEntity weather;
                /**
                 * direct : 西风
                 * offset : null
                 * power : 微风
                 * windspeed : null
                 */

                public WindEntity wind;

                /**
                 * All four readings are Strings even though the sample shows numbers such as
                 * humidity 82. A caller needing a number parses it, for example
                 * Integer.parseInt(temperature), and must handle NumberFormatException.
                 */
                public static class WeatherEntity {
                    public String humidity;
                    public String img;
                    public String info;
                    public String temperature;
                }

                /**
                 * offset and windspeed are typed Object because the sample shows them as null, so
                 * callers must check the runtime type before using them.
                 */
                public static class WindEntity {
                    public String direct;
                    public Object offset;
                    public String power;
                    public Object windspeed;
                }
            }

            public static class LifeEntity {
                public String date;
                /**
                 * chuanyi : ["较冷","建议着长袖外套加毛衣等御寒服装。"]
                 * ganmao : ["极易发","各项气象条件适宜引发感冒，请特别注意增加衣服保暖防止感冒。"]
                 * kongtiao : ["较少开启","您将感到很舒适，一般不需要开启空调。"]
                 * xiche : ["适宜","适宜洗车，未来24小时内无雨，且风力较小，擦洗一新的汽车至少能保持一天。"]
                 * yundong : ["较适宜","较适宜进行各种运动，但因天气寒冷，请注意补充水分。推荐您进行室内运动。"]
                 * ziwaixian : ["最弱","属弱紫外线辐射天气，无需特别防护。若长期在户外，建议涂擦SPF在8-12之间的防晒护肤品。"]
                 */

                public InfoEntity info;

                /**
                 * In the sample each list has two elements, a short label first and a longer
                 * sentence second. Code that reads get(1) on a shorter list throws
                 * IndexOutOfBoundsException.
                 */
                public static class InfoEntity {
                    public List<String> chuanyi;
                    public List<String> ganmao;
                    public List<String> kongtiao;
                    public List<String> xiche;
                    public List<String> yundong;
                    public List<String> ziwaixian;
                }
            }

            /**
             * Wraps a second class with a field of the same name, so the fine-particle value is
             * reached as data.pm25.pm25.pm25, and the last step is a String.
             */
            public static class Pm25EntityX {
                public String cityName;
                public String dateTime;
                public String key;
                /**
                 * curPm : 10
                 * des : safe
                 * level : 1
                 * pm10 : 15
                 * pm25 : 4
                 * quality : 优
                 */

                public Pm25Entity pm25;
                public int show_desc;

                public static class Pm25Entity {
                    public String curPm;
                    public String des;
                    /**
                     * level is an int while the other readings are Strings; in the sample it is 1.
                     */
                    public int level;
                    public String pm10;
                    public String pm25;
                    public String quality;
                }
            }

            /**
             * In the sample, temperature and precipitation each have eight entries with the same
             * jg values in the same order. Pairing them by index relies on that order and length,
             * which nothing here checks.
             */
            public static class F3hEntity {
                /**
                 * jg : 07:00
                 * jb : 33
                 */

                public List<TemperatureEntity> temperature;
                /**
                 * jg : 07:00
                 * jf : 0
                 */

                public List<PrecipitationEntity> precipitation;

                public static class TemperatureEntity {
                    public String jg;
                    public String jb;
                }

                public static class PrecipitationEntity {
                    public String jg;
                    public String jf;
                }
            }

            /**
             * Each element is one day in DataEntity.weather. Unlike RealtimeEntity.WeatherEntity,
             * its info holds positional lists rather than named fields.
             */
            public static class WeatherEntityX {
                public String date;
                /**
                 * day : ["00","29","南风","微风","06:16"]
                 * night : ["00","25","东南风","微风","17:17"]
                 */

                public InfoEntityX info;
                public String nongli;
                public String week;

                /**
                 * Values are read by position: in the sample, index 1 is "29" for day and "25" for
                 * night, and each list has five entries.
                 */
                public static class InfoEntityX {
                    public List<String> day;
                    public List<String> night;
                }
            }
        }
    }
}
