// Stand-in for the platform's JSON helper: records to JSON through json-lib (fields marked json_Include="1").
package com.inceptium.util;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class INJSonUtility {

    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    public JSONObject getJSONObject(Object record) {
        JSONObject json = new JSONObject();
        for (Field f : INAbstractRecordObject.annotatedFields(record.getClass())) {
            if ("1".equals(f.getAnnotation(INAnnClass.class).json_Include())) {
                try {
                    json.put(f.getName(), f.get(record));
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return json;
    }

    public String getJSONOjectTOStringFiltering(Object record) {
        return getJSONObject(record).toString();
    }

    public String getJSONArrayTOStringFiltering(List<?> records) {
        JSONArray array = new JSONArray();
        for (Object record : records) {
            array.add(getJSONObject(record));
        }
        return array.toString();
    }

    public String getBase64String(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getDataFromBase64String(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    public String getDateFromTimeStamp(long time) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
    }
}
