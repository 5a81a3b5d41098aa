/*
 * Converts between JSON text and Java objects with Gson and org.json, reads JSON text from app
 * assets, and builds the org.json messages for login, on/off time and volume updates. Most string
 * entry points first check the input with isGoodJson or isArray, and on bad text they return null
 * or an empty collection instead of parsing. toMapObj and jSONObjectToBean parse directly. toJson,
 * toBean and the bean list helpers share the configured gson field, while the map helpers make a
 * plain Gson on each call, so the String converter and the date format do not apply there.
 */
package com.allevel.tonglielevator.utls;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.allevel.tonglielevator.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Gson解析数据
 */

public class JsonUtils {

    /**
     * Used by toJson, toBean, jSONObjectToBean and jSONArrayToList. A Gson instance cannot be
     * changed once created, so this one static instance is reused across threads.
     */
    private static final Gson gson = new GsonBuilder()
            .serializeNulls()//属性为null是不忽略该属性
            .setDateFormat("yyyy-MM-dd HH:mm:ss")//日期格式
            .disableHtmlEscaping()//防止特殊字符出现乱码
            //针对String类型null专门处理
            .registerTypeAdapter(String.class, new StringConverter())
            .create();
    /**
     * 将对象转换成json字符串
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
            return gson.toJson(obj);
    }

    /**
     * 将json字符串转换成对象
     * @param jsonString
     * @param cla
     * @param <T>
     * @return
     */
    public static <T> T toBean(String jsonString, Class<T> cla) {
        // isGoodJson only checks that the text parses leniently, so text that parses but does not
        // fit the class can still make fromJson throw. Null, empty or unparseable text gives null.
        return isGoodJson(jsonString)?gson.fromJson(jsonString, cla):null;
    }


    public static <T> T jSONObjectToBean(JSONObject data, Class<T> cla) {
        // String.valueOf turns a null JSONObject into the text null, which Gson reads as a null
        // result rather than throwing.
        return gson.fromJson(String.valueOf(data), cla);
    }


    /**
     * 将json字符串转换成List
     * @param jsonString
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> toList(String jsonString,Class<T> clazz) {
        // Starts empty, so a non-array string, or a failure while building the JSONArray, returns
        // an empty list instead of null.
        List<T> list = new ArrayList<>();
        if(isArray(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                list = jSONArrayToList(jsonArray,clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * json数组转成List
     * @param data
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> jSONArrayToList(JSONArray data, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, so toString
                // throws and the outer catch ends the loop; for [{...}, 5, {...}] the result holds
                // only the first bean.
                T t = gson.fromJson(data.optJSONObject(i).toString(), clazz);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> jSONArrayToListString(JSONArray data) {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                list.add(data.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * json字符串转成list中有map的
     * @param json
     * @return
     */
    public static List<Map<String, Object>> toMapList(String json) {
        List<Map<String, Object>> gsonObject ;
         if(isGoodJson(json)){
             // A plain Gson reads Object values with its defaults, so JSON numbers come back as
             // Double. Valid JSON that is not an array makes fromJson throw, and the text null
             // returns null.
             Gson gson = new Gson();
             gsonObject = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>(){}.getType());
        }else{
             gsonObject = new ArrayList<>();
         }
        return gsonObject;
    }
    /**
     * json字符串转成map的
     *
     * @param json
     * @return
     */
    public static Map<String, Object> toMap(String json) {
        Map<String,Object> gsonObject;
        if(isGoodJson(json)){
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
            // Same defaults as toMapList: numbers become Double and nested objects become maps,
            // while valid JSON that is not an object throws.
            gsonObject = gson.fromJson(json, type);
        }else{
            gsonObject = new HashMap<>();
        }

        return gsonObject;
    }

    /**
     * 判断字符串是否是数组
     *
     * @return
     */
    public static boolean isArray(String str) {
        boolean isArray = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                // nextValue reads only the first value, so the leading token decides the result:
                // "[1,2]" gives true, while "{}" or a malformed string gives false.
                Object jsonStr= new JSONTokener(str).nextValue();
                if (jsonStr instanceof JSONArray) {
                    isArray = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isArray;
    }

    /**
     * 判断是否是正确的json格式
     * @param json
     * @return
     */
    public static boolean isGoodJson(String json) {
        boolean isJson = false;
        if(!TextUtils.isEmpty(json)){
            try {
                // The parser runs in lenient mode, so a bare unquoted word also counts as valid.
                // Any JsonParseException means the text is not JSON.
                new JsonParser().parse(json);
                isJson = true;
            } catch(JsonParseException e){
            }
        }

        return isJson;
    }

    /**
     * json字符串转成map对象的
     * @param json
     * @return
     */
    public static Map<String, Object> toMapObj(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
        // Unlike toMap there is no validity check here: null input returns null, and malformed
        // text makes fromJson throw.
        Map<String,Object> gsonObject = gson.fromJson(json, type);
        return gsonObject;
    }


    //读取asset下的json文件
    public static String getJsonStr(Context context, String fileName) {
        StringBuilder stringBuffer = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (InputStream is = assetManager.open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String str = null;
            // readLine drops line breaks, so a multi-line file comes back as one line. A missing
            // asset or a read error is logged, and whatever was read so far is returned.
            while((str = br.readLine()) != null) {
                stringBuffer.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    public static Object createLoginJson(String userName, String passwd) {
        // Builds {"action":"login","data":{"empCode":...,"empPass":...}} and returns it as Object;
        // MinaUtils passes it straight to minaSentMsg. If a put fails, the error is logged and the
        // partly filled object is still returned.
        JSONObject loginJson = null;
        try {
            loginJson = new JSONObject();
            loginJson.put("action", "login");
            JSONObject data = new JSONObject();
            data.put("empCode", userName);
            data.put("empPass", passwd);
            loginJson.put("data", data);
        } catch (Exception e) {
            L.i("createLoginJson  e=" + e.getMessage());
        }

        return loginJson;

    }

    public static Object createUpdateOnOffTime(String powerOffHour, String powerOffMinute,
                                               String powerOnHour, String powerOnMinute) {
        // The off time comes first in the parameters. The device code is read from BaseApplication
        // at call time, and the four values go into data as the strings given.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", "updateOnOffTime");
            JSONObject data = new JSONObject();
            data.put("devCode", BaseApplication.getApplication().decCode);
            data.put("powerOffHour", powerOffHour);//16:34 poweroff==> 16       34
            data.put("powerOffMinute", powerOffMinute);
            data.put("powerOnHour", powerOnHour);
            data.put("powerOnMinute", powerOnMinute);
            json.put("data", data);
        } catch (Exception e) {
            L.i("createLoginJson  e=" + e.getMessage());
        }
        return json;
    }

    public static Object createUpdateSoundJson(int soundNum) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("action", "updateSound");
            JSONObject data = new JSONObject();
            data.put("devCode", BaseApplication.getApplication().decCode);
            // soundNum is stored as a JSON number, not a string, unlike the time fields.
            data.put("soundNum", soundNum);
            json.put("data", data);
        } catch (Exception e) {
            L.i("createLoginJson  e=" + e.getMessage());
        }
        return json;
    }

    /**
     * String类型的转换器，解决null时保留空字符
     */
    static class StringConverter implements JsonSerializer<String>,JsonDeserializer<String> {

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            // Turns a null String into an empty JSON string rather than a JSON null.
            return src==null ? new JsonPrimitive("") : new JsonPrimitive(src);
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reads any JSON primitive as text, so the number 5 becomes "5". An object or array in
            // a String field makes getAsJsonPrimitive throw.
            return json.getAsJsonPrimitive().getAsString();
        }

    }
}
