/*
 * Holds one detail row of a travel price list, linked to its parent register by
 * id_Travel_PriceListsRegister. It has a travel code, a travel type code and description, and a
 * numeric range defaulting to 1 and 1000. The web-exposed method inserts a PriceListRange for a
 * requested detail id and returns it as JSON with its generated key, or the status name on
 * failure.
 */
package com.evlelin.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Travel_PriceListsDetails extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Travel_PriceListsDetails = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1", createIndex = true)
    private String id_Travel_PriceListsRegister = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String travelpriceListsCode = "";

    /**
     * Nothing shown copies these from TypeTravel, so details created by Travel_PriceListsRegister
     * keep both as empty strings.
     */
    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String typeTravelCode = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String typeTravelDescription = "";

    /**
     * The defaults 1 and 1000 are what a detail created by Travel_PriceListsRegister stores, since
     * that method sets only the parent id and travel code.
     */
    @INAnnClass(type = 9, save = "1", json_Include = "1")
    private double rangeFrom = 1;

    @INAnnClass(type = 9, save = "1", json_Include = "1")
    private double rangeTo = 1000;

    public String getId_Travel_PriceListsDetails() {
        return id_Travel_PriceListsDetails;
    }

    public void setId_Travel_PriceListsDetails(String id_Travel_PriceListsDetails) {
        this.id_Travel_PriceListsDetails = id_Travel_PriceListsDetails;
    }

    public String getId_Travel_PriceListsRegister() {
        return id_Travel_PriceListsRegister;
    }

    public void setId_Travel_PriceListsRegister(String id_Travel_PriceListsRegister) {
        this.id_Travel_PriceListsRegister = id_Travel_PriceListsRegister;
    }

    public String getTravelpriceListsCode() {
        return travelpriceListsCode;
    }

    public void setTravelpriceListsCode(String travelpriceListsCode) {
        this.travelpriceListsCode = travelpriceListsCode;
    }

    public String getTypeTravelCode() {
        return typeTravelCode;
    }

    public void setTypeTravelCode(String typeTravelCode) {
        this.typeTravelCode = typeTravelCode;
    }

    public String getTypeTravelDescription() {
        return typeTravelDescription;
    }

    public void setTypeTravelDescription(String typeTravelDescription) {
        this.typeTravelDescription = typeTravelDescription;
    }

    public double getRangeFrom() {
        return rangeFrom;
    }

    public void setRangeFrom(double rangeFrom) {
        this.rangeFrom = rangeFrom;
    }

    public double getRangeTo() {
        return rangeTo;
    }

    public void setRangeTo(double rangeTo) {
        this.rangeTo = rangeTo;
    }

    /**
     * Links the new range to the detail id named in the request, not to this record's own id;
     * single quotes are stripped first, so 4'2 becomes 42.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewPriceListsRange(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String idTravelPriceListsDetails = param.getNoNullParamValue("id_Travel_PriceListsDetails");

        PriceListRange plRange = new PriceListRange();
        plRange.setId_Travel_PriceListsDetails(idTravelPriceListsDetails.replaceAll("'", ""));
        plRange.setSql_connection(session.getCnn_sql());
        plRange.setWeb_Session(session);

        // Connection and session are set before addToDB; any status other than SQL_UPDATE_SUCCESS
        // comes back as its name and no id is read.
        SQL_EXECUTE_STATUS status = plRange.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        // The key is read from the same connection right after the insert, so the returned JSON
        // carries the id the database assigned.
        plRange.setId_PriceListRange(plRange._getLastInsertIDInConnection());
        return plRange.toJsonString();
    }

    /**
     * Names Travel_PriceListsRegister as the one class this record depends on, matching its parent
     * id field.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista = new ArrayList();
        lista.add(Travel_PriceListsRegister.class);
        return lista;
    }
}
