/*
 * Holds one earnings entry for a person: the person's id, a day stored as a long, an amount to pay
 * and a description. Each field is annotated for saving and JSON output. Plain getters and setters
 * expose the fields. The record names CustomersAndSuppliers as the class it depends on.
 */
package com.evlelin.person.salary;

import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Il salario di un utente
 */
public class Salary extends INBaseRecord
{

    @INAnnClass( save = "1", type = 2, json_Include = "1" )
    private String id_Salary = "";

    @INAnnClass( save = "1", type = 2, size = 254, json_Include = "1" )
    private String id_CustomersAndSuppliers = "";

    /**
     * FrmSalary compares this value with bounds taken from Date.getTime, so it must hold epoch
     * milliseconds for that filter to match. It is 0 when never set.
     */
    @INAnnClass( save = "1", type = 3, json_Include = "1" )
    private long day = 0;

    /**
     * Starts at zero rather than null, so an unset amount still reads as a number.
     */
    @INAnnClass( save = "1", type = 10, size = 254, json_Include = "1" )
    private BigDecimal priceToPay = new BigDecimal( 0 );

    @INAnnClass( save = "1", type = 2, json_Include = "1" )
    private String description = "";

    public String getId_Salary()
    {
        return id_Salary;
    }

    public void setId_Salary( String id_Salary )
    {
        this.id_Salary = id_Salary;
    }

    public String getId_CustomersAndSuppliers()
    {
        return id_CustomersAndSuppliers;
    }

    public void setId_CustomersAndSuppliers( String id_CustomersAndSuppliers )
    {
        this.id_CustomersAndSuppliers = id_CustomersAndSuppliers;
    }

    public long getDay()
    {
        return day;
    }

    public void setDay( long day )
    {
        this.day = day;
    }

    public BigDecimal getPriceToPay()
    {
        return priceToPay;
    }

    public void setPriceToPay( BigDecimal priceToPay )
    {
        this.priceToPay = priceToPay;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    /**
     * Builds a fresh one-element list on each call. It names CustomersAndSuppliers, the record
     * whose id the id_CustomersAndSuppliers field holds.
     */
    @Override
    public List<Class> _getClassDependentTable()
    {
        List<Class> list = new ArrayList<>();
        list.add( CustomersAndSuppliers.class );
        return list;
    }

}
