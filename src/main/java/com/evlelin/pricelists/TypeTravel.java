/*
 * Persists a travel type with a code, a description and five BigDecimal amounts named first
 * through fifth travel, each starting at zero. Before insert an empty code is filled with a
 * generated unique one, as Travel_PriceListsRegister does for its own code.
 */
package com.evlelin.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.math.BigDecimal;
import java.util.List;

public class TypeTravel extends INBaseRecord {

    @INAnnClass(save = "1", type = 2, json_Include = "1", size = 254)
    private String id_TypeTravel = "";

    /**
     * Shares its name with the typeTravelCode field of Travel_PriceListsDetails, though no shown
     * code links the two.
     */
    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String typeTravelCode = "";

    @INAnnClass(type = 2, save = "1", json_Include = "1", size = 254)
    private String typeTravelDescription = "";

    /**
     * Each amount starts as a new BigDecimal zero, so a record whose amounts are never set stores
     * 0 rather than null.
     */
    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal firstTravel = new BigDecimal(0);

    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal secondTravel = new BigDecimal(0);

    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal thirdTravel = new BigDecimal(0);

    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal fourthTravel = new BigDecimal(0);

    @INAnnClass(type = 10, save = "1", json_Include = "1")
    private BigDecimal fifthTravel = new BigDecimal(0);

    public String getId_TypeTravel() {
        return id_TypeTravel;
    }

    public void setId_TypeTravel(String id_TypeTravel) {
        this.id_TypeTravel = id_TypeTravel;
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

    public BigDecimal getFirstTravel() {
        return firstTravel;
    }

    public void setFirstTravel(BigDecimal firstTravel) {
        this.firstTravel = firstTravel;
    }

    public BigDecimal getSecondTravel() {
        return secondTravel;
    }

    public void setSecondTravel(BigDecimal secondTravel) {
        this.secondTravel = secondTravel;
    }

    public BigDecimal getThirdTravel() {
        return thirdTravel;
    }

    public void setThirdTravel(BigDecimal thirdTravel) {
        this.thirdTravel = thirdTravel;
    }

    public BigDecimal getFourthTravel() {
        return fourthTravel;
    }

    public void setFourthTravel(BigDecimal fourthTravel) {
        this.fourthTravel = fourthTravel;
    }

    public BigDecimal getFifthTravel() {
        return fifthTravel;
    }

    public void setFifthTravel(BigDecimal fifthTravel) {
        this.fifthTravel = fifthTravel;
    }

    /**
     * A caller-supplied typeTravelCode is kept; only an empty one is replaced by a code that the
     * lock-table controller, using this record's connection, makes unique for the typeTravelCode
     * field of this class.
     */
    @Override
    public void beforeRecordInsert() {

        if (typeTravelCode.isEmpty()) {
            INLockTableController controller_lock = new INLockTableController(getSql_connection(), new INCodeGeneration("AAA", false));
            this.setTypeTravelCode(controller_lock.getNewUniqueCodeForTable(this.getClass(), "typeTravelCode"));
        }
    }



    /**
     * Returns null rather than a list, unlike the other records here, so any caller of this
     * override gets no list to iterate.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }
}
