// Stand-in for the registry app's list of cities.
package com.eterea.data.registry.city;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class CityList extends INBaseRecord {

    @INAnnClass(save = "1", json_Include = "1")
    private String id_CityList = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String cityName = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String capCode = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String provinceName = "";
    @INAnnClass(save = "1", json_Include = "1")
    private String nationalName = "";
}
