/*
 * Sets up a single-list form for maintaining vehicle power supply types, bound directly to
 * VehiclesPowerSupply with a code column and a description column. These are the records offered
 * by the power supply choice in FrmVehiclesRegistry, which copies the same two fields.
 */
package com.evlelin.vehicles.form;

import com.eterea.forms.DataFormSingleList;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.dblist.INDBListColumnType;
import com.evlelin.vehicles.VehiclesPowerSupply;

public class FrmVehiclesPowerSupply extends DataFormSingleList {


    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session) {
        super.initComponent(param, session);
        
        
        setDimension(600, 600);
        
        setTitle("Tipologie di alimentazione auto");
        
        INDataSource datasouce = new INDataSource(VehiclesPowerSupply.class);
        
        getDblist().setDataSource(datasouce);
        // Names the list dblVehiclesPowerSupply, the same way the vehicle list is named
        // dblVehiclesRegistry.
        getDblist().setAliasName("dblVehiclesPowerSupply");
        
        getDblist().AddDBListColumn("Codice Alimentazione", "vehiclesPowerSupplyCode", INDBListColumnType.TEXT);
        getDblist().AddDBListColumn("Tipo di alimentazione", "vehiclesPowerSupplyDescription", INDBListColumnType.TEXT);
    }
    
}
