/*
 * Holds a database record that ties a CustomersAndSuppliers entry to a code and three
 * descriptions, and it is saved through INBaseRecord. Every field has the same annotation with
 * save and json_Include set, so all of them are persisted and written to JSON. The class names
 * CustomersAndSuppliers as its one dependent table.
 */
package com.evlelin.associati;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts as an empty string, so a new record that has only been inserted holds empty
 * values apart from the IDs set by PersonUtility.
 */
public class ListFiliari extends INBaseRecord {

	@INAnnClass (save="1", json_Include="1", type=2)
	private String id_ListFiliari="";

	@INAnnClass (save="1", json_Include="1", type=2)
	private String id_CustomersAndSuppliers="";

        @INAnnClass (save="1", json_Include="1", type=2)
	private String codFiliare="";

        @INAnnClass (save="1", json_Include="1", type=2)
	private String  descriptionListino="";

        @INAnnClass (save="1", json_Include="1", type=2)
        private String descriptionFiliare="";

       @INAnnClass (save="1", json_Include="1", type=2)
	private String descriptionViaggio="";



    /**
     * @return the id_ListFiliari
     */
    public String getId_ListFiliari() {
        return id_ListFiliari;
    }

    /**
     * @param id_ListFiliari the id_ListFiliari to set
     */
    public void setId_ListFiliari(String id_ListFiliari) {
        this.id_ListFiliari = id_ListFiliari;
    }

    /**
     * @return the id_CustomersAndSuppliers
     */
    public String getId_CustomersAndSuppliers() {
        return id_CustomersAndSuppliers;
    }

    /**
     * @param id_CustomersAndSuppliers the id_CustomersAndSuppliers to set
     */
    public void setId_CustomersAndSuppliers(String id_CustomersAndSuppliers) {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    /**
     * @return the codFiliare
     */
    public String getCodFiliare() {
        return codFiliare;
    }

    /**
     * @param codFiliare the codFiliare to set
     */
    public void setCodFiliare(String codFiliare) {
        this.codFiliare = codFiliare;
    }

    /**
     * @return the descriptionListino
     */
    public String getDescriptionListino() {
        return descriptionListino;
    }

    /**
     * @param descriptionListino the descriptionListino to set
     */
    public void setDescriptionListino(String descriptionListino) {
        this.descriptionListino = descriptionListino;
    }

    /**
     * @return the descriptionFiliare
     */
    public String getDescriptionFiliare() {
        return descriptionFiliare;
    }

    /**
     * @param descriptionFiliare the descriptionFiliare to set
     */
    public void setDescriptionFiliare(String descriptionFiliare) {
        this.descriptionFiliare = descriptionFiliare;
    }

    /**
     * @return the descriptionViaggio
     */
    public String getDescriptionViaggio() {
        return descriptionViaggio;
    }

    /**
     * @param descriptionViaggio the descriptionViaggio to set
     */
    public void setDescriptionViaggio(String descriptionViaggio) {
        this.descriptionViaggio = descriptionViaggio;
    }

    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> list = new ArrayList<Class>();
         list.add(CustomersAndSuppliers.class);
        return list;
    }


}
