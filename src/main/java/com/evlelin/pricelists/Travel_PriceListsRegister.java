/*
 * Persists a travel price list register that belongs to a PriceListsRegistry through
 * id_PriceListsRegistry, with a travel code, description, a web flag and address and coordinate
 * fields. Before insert, an empty travel code is replaced by a generated unique one. One
 * web-exposed method creates a Travel_PriceListsDetails child on the session connection and
 * returns it as JSON with its generated id. Another takes a string of two codes, finds the
 * registry by the first, then finds this register by the second within that registry, and returns
 * it as JSON or "[]".
 */
package com.evlelin.pricelists;

import com.eterea.data.registry.pricelists.PriceListsRegistry;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.INJSonUtility;
import com.inceptium.util.code.INCodeGeneration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Travel_PriceListsRegister extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_Travel_PriceListsRegister = "";

    @INAnnClass(save = "1", type = 2, json_Include = "1")
    private String id_PriceListsRegistry = "";

    @INAnnClass(save = "1", type = 0, json_Include = "1")
    private int travelpriceListsNumber = 0;

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String priceListsCode = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String travelpriceListsCode = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String travelpriceListsDescription = "";

    @INAnnClass(type = 5, save = "1", json_Include = "1")
    private boolean exposeOnWeb = false;

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String countryName = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String locality = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String postalCode = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String thoroughfare = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String cc = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String laitude = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String longitude = "";

    public Travel_PriceListsRegister() {
    }

    public String getId_Travel_PriceListsRegister() {
        return id_Travel_PriceListsRegister;
    }

    public void setId_Travel_PriceListsRegister(String id_Travel_PriceListsRegister) {
        this.id_Travel_PriceListsRegister = id_Travel_PriceListsRegister;
    }

    public String getId_PriceListsRegistry() {
        return id_PriceListsRegistry;
    }

    public void setId_PriceListsRegistry(String id_PriceListsRegistry) {
        this.id_PriceListsRegistry = id_PriceListsRegistry;
    }

    public String getPriceListsCode() {
        return priceListsCode;
    }

    public void setPriceListsCode(String priceListsCode) {
        this.priceListsCode = priceListsCode;
    }

    public int getTravelpriceListsNumber() {
        return travelpriceListsNumber;
    }

    public void setTravelpriceListsNumber(int travelpriceListsNumber) {
        this.travelpriceListsNumber = travelpriceListsNumber;
    }

    public String getTravelpriceListsCode() {
        return travelpriceListsCode;
    }

    public void setTravelpriceListsCode(String travelpriceListsCode) {
        this.travelpriceListsCode = travelpriceListsCode;
    }

    public String getTravelpriceListsDescription() {
        return travelpriceListsDescription;
    }

    public void setTravelpriceListsDescription(String travelpriceListsDescription) {
        this.travelpriceListsDescription = travelpriceListsDescription;
    }

    public boolean isExposeOnWeb() {
        return exposeOnWeb;
    }

    public void setExposeOnWeb(boolean exposeOnWeb) {
        this.exposeOnWeb = exposeOnWeb;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getLaitude() {
        return laitude;
    }

    public void setLaitude(String laitude) {
        this.laitude = laitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Only an empty travel code is replaced, so a code the caller set survives; the lock-table
     * controller, built on this record's connection, supplies a value unique for the
     * travelpriceListsCode field of this class.
     */
    @Override
    public void beforeRecordInsert() {

        if (travelpriceListsCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            this.setTravelpriceListsCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "travelpriceListsCode"));
        }
    }



    /**
     * The parent id comes from the request, not from this record, so this instance only serves as
     * the entry point; the new detail keeps the default range 1 to 1000 and empty type fields.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getNewTravel_PriceListsDetails(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String idTravelPriceListsRegister = param.getNoNullParamValue("id_Travel_PriceListsRegister");
        String travelpriceListsCodeParam = param.getNoNullParamValue("travelpriceListsCode");

        Travel_PriceListsDetails detail = new Travel_PriceListsDetails();
        // Quotes are stripped from the parent id, but the travel code parameter is stored as
        // given.
        detail.setId_Travel_PriceListsRegister(idTravelPriceListsRegister.replaceAll("'", ""));
        detail.setTravelpriceListsCode(travelpriceListsCodeParam);

        detail.setSql_connection(session.getCnn_sql());
        detail.setWeb_Session(session);
        // A status other than SQL_UPDATE_SUCCESS is returned as its name, so the reply is then
        // that name instead of JSON.
        SQL_EXECUTE_STATUS status = detail.addToDB();
        if (status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS) {
            return status.toString();
        }
        // Reading the last insert id from the same connection lets the returned JSON carry the key
        // the database assigned to the detail.
        detail.setId_Travel_PriceListsDetails(detail._getLastInsertIDInConnection());
        return detail.toJsonString();

    }

    /**
     * Returns "[]" when the code string is too short or when either lookup finds nothing, so a
     * miss at any step yields the same text.
     */
    @INAnnClass(exposeOnWeb = true)
    public String _getAddressFromCode(INHttpRequestParams param, INWebSession session) throws UnsupportedEncodingException {
        String rest = "[]";
        String codTravel = param.getNoNullParamValue("codTravel");
        System.out.println("TravelCode: " + codTravel);
        // price list code and travel price list code, separated by a space
        String[] cod = codTravel.split(" ");

        // An empty request value splits to one empty part, so it also ends here with "[]".
        if (cod.length < 2) {
            return rest;
        }

        // Quotes are removed from each part because it is placed inside a single-quoted literal in
        // the where clause; a null registry skips the second lookup.
        PriceListsRegistry list = INFactoryRecords.getNewIstance(session).getSingleRecordObject(PriceListsRegistry.class, "where priceListsCode='" + cod[0].replaceAll("'", "") + "'");
        System.out.println("Code1 : " + cod[0]);
        if (list != null) {
            System.out.println("List: " + list.getPriceListsCode());
            // The travel code is matched only within the registry found above, so equal travel
            // codes under different registries do not collide.
            Travel_PriceListsRegister travel_list = INFactoryRecords.getNewIstance(session).getSingleRecordObject(Travel_PriceListsRegister.class, "where travelpriceListsCode='" + cod[1].replaceAll("'", "") + "' and id_PriceListsRegistry='" + list.getId_PriceListsRegistry() + "'");
            System.out.println("Code2 : " + cod[1]);
            if (travel_list != null) {
                System.out.println("travel : " + travel_list.countryName);
                // Serialized through the filtering method of INJSonUtility rather than through
                // toJsonString, which the create methods use.
                return INJSonUtility.getNewInstance().getJSONOjectTOStringFiltering(travel_list);
            }
        }
        return rest;

    }

    /**
     * Names PriceListsRegistry as the class this register depends on, the same one its
     * id_PriceListsRegistry field refers to.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<>();
        list.add(PriceListsRegistry.class);
        return list;
    }
}
