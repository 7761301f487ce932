package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INQueryView;
import com.inceptium.core.websession.INWebSession;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.json.JSONObject;

public class QVehiclesRegistry  extends INQueryView{
    @Override
    public String getPersonalSQLQuery()
    {
        // JOIN con le tabelle dipendenti
        String q = "select\n" +
" vr.id_VehiclesRegistry AS id_VehiclesRegistry,\n" +
"    vr.vehiclesBaseCode AS vehiclesBaseCode,\n" +
"    vr.vehiclesDescription AS vehiclesDescription,\n" +
"    vr.vehiclesTypeCode AS vehiclesTypeCode," +
"    vr.vehiclesNumberPlate AS vehiclesNumberPlate,\n" +
"    vr.vehiclesState As vehiclesState," +
"    vps.vehiclesPowerSupplyDescription AS vehiclesPowerSupplyDescription,\n" +
"    vt.vehiclesPalletsMax as vehiclesPalletsMax," +
"    vt.vehiclesTypeDescription AS vehiclesTypeDescription,\n" +
"    cas.personFullDescription AS personFullDescription,\n" +
" " +
"    vr.record_deleted AS record_deleted\n" +
"from\n" +
"    (VehiclesRegistry vr \n" +
"left join VehiclesPowerSupply vps on\n" +
"    ((vps.vehiclesPowerSupplyCode = vr.vehiclesPowerSupplyCode) and vps.record_deleted =FALSE and vr.record_deleted =FALSE )\n" +
"left join VehiclesType vt on \n" +
"\t((vt.vehiclesTypeCode = vr.vehiclesTypeCode) and vt.record_deleted =FALSE and vr.record_deleted =FALSE )\n" +
"left join CustomersAndSuppliers cas on \n" +
"\t((cas.personCode = vr.personCode ) and cas.record_deleted = FALSE and vr.record_deleted =FALSE ))";
		
        return q;
    }
   
    @Override
    public void setOtherValueForRecord(JSONObject recordToPut,ResultSet rs,INWebSession web_session){
        // recordToPut -> contiene l'oggetto Json del record
        // rs -> è il ResultSet della Query sul DB
        // web_session -> è la sessione web.
        // 
        // INFactoryRecords.getNewIstance(web_session, true) -> Oggetto per il recupero dei record dal DB
        // 
        try {
            // estraggo la tipologia di veicolo
            VehiclesType tp = (VehiclesType) INFactoryRecords.getNewIstance(web_session, true).getSingleRecordObject(web_session.getCnn_sql(), VehiclesType.class, "vehiclesTypeCode", rs.getString("vehiclesTypeCode"), true);
            // verifica che l'oggetto di ritorno non sia NULL e abbia un colore
            if (tp!=null && tp.getColorRow()!=null && !tp.getColorRow().isEmpty()){
                // aggiunge una proprietà al record JSON finale
                recordToPut.put("distinctiveColor",tp.getColorRow());
            }
        } catch (SQLException ex) {
            Logger.getLogger(QVehiclesRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        
        try {
            // estraggo l'anagrafica del veicolo
            VehiclesRegistry vr = (VehiclesRegistry) INFactoryRecords.getNewIstance(web_session, true).getSingleRecordObject(web_session.getCnn_sql(), VehiclesRegistry.class, "vehiclesBaseCode", rs.getString("vehiclesBaseCode"), true);
            // verifica che l'oggetto di ritorno non sia NULL
            if (vr!=null ){
                // aggiunge la descrizione completa del veicolo al record JSON finale
                recordToPut.put("vehiclesFullDescription",rs.getString("vehiclesDescription")+" ("+rs.getString("vehiclesNumberPlate")+") "+Objects.toString(rs.getString("vehiclesTypeDescription"), "")+" - "+Objects.toString(rs.getString("vehiclesPowerSupplyDescription"), ""));
            }
        } catch (SQLException ex) {
            Logger.getLogger(QVehiclesRegistry.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        
    }
    
    
   
}
