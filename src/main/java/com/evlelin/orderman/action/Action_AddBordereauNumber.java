/*
 * Gives sequential bordereau numbers to the orders of one workstation's trips for the current day.
 * The prefix and workstation code come from the request parameters. The action finds the
 * ListaViaggi records whose giorno lies between today's midnight and tomorrow's midnight. It then
 * reads each trip's orders in ascending ora, writes "prefix-n" on each one and saves it. One
 * counter runs across all trips, so numbering continues from trip to trip instead of restarting.
 */
package com.evlelin.orderman.action;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.evlelin.orderman.ListaViaggi;
import com.evlelin.orderman.Ordine;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_AddBordereauNumber extends INActionBasicImplementation{

    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session) {
       
         try {
             String startBordereauNumber=running_task.getInhttpparam().getNoNullParamValue("startBordereauNumber");
                 String workstationsCod=running_task.getInhttpparam().getNoNullParamValue("workstationsCod");
             // The counter is shared by every trip. For example, with prefix B7, a first trip with
             // 3 orders and a second with 2 orders, the orders get B7-1, B7-2, B7-3, then B7-4 and
             // B7-5.
             int number =1;
             // Hours, minutes, seconds and milliseconds are zeroed, which gives today's midnight
             // in the default time zone.
             Calendar cal = Calendar.getInstance(Locale.ITALY);
                             cal.setTimeInMillis(System.currentTimeMillis());
                             cal.set(Calendar.MINUTE, 0);
                             cal.set(Calendar.HOUR_OF_DAY, 0);
                             cal.set(Calendar.SECOND, 0);
                             cal.set(Calendar.MILLISECOND, 0);
                             Date thisDay = cal.getTime();
                             // Tomorrow's midnight is the upper bound. Both bounds are inclusive
                             // (>= and <=), so a trip stamped exactly at the next midnight also
                             // matches.
                             cal.add(Calendar.DATE, 1);
                             Date towmorrowDay = cal.getTime();
                             List<INAbstractRecordObject> travelList  =INFactoryRecords
                                    .getNewIstance(session).getRecordsObjects("workstationsCode='"+escapeSqlLiteral(workstationsCod)+"' and giorno >= "+thisDay.getTime()+" and giorno <= "+towmorrowDay.getTime(), "","", ListaViaggi.class);
                             for(INAbstractRecordObject travel:travelList){
                                 ListaViaggi viaggio =(ListaViaggi)travel;
                                 
                                
                                 
                                 // Sorting by ora ascending makes the numbers follow the orders'
                                 // times within each trip.
                                 List<INAbstractRecordObject> orderList =INFactoryRecords
                                            .getNewIstance(session).getRecordsObjects("where id_ListaViaggi ='"+viaggio.getId_ListaViaggi()+"'", "order by ora ASC  ","",Ordine.class);
                             
                                 for(INAbstractRecordObject singleorder:orderList){
                                                Ordine order =(Ordine)singleorder;
                                                order.setBordereauNumber(startBordereauNumber+"-"+number);
                                                // Each order is saved as soon as it is numbered,
                                                // inside the loop, not in one batch at the end.
                                                order.updateCurrentIDToDB(true);
                                                number++;
                                                 
                                 }    
                             
                             }
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_AddBordereauNumber.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
                    
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
       return 60;
    }

    /**
     * Doubles backslashes and then single quotes, so O'Neil becomes O''Neil and a\b becomes a\\b.
     */
    private static String escapeSqlLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
}
