/*
 * Defines a background action that copies one travel price list, with its details and their price
 * ranges, inside the same price list group. The task takes id_Travel_PriceListsRegister from the
 * request and names itself after it. If a task of that name is already running it does nothing, so
 * each list is copied by one task at a time. It creates a new list, then re-points each loaded
 * detail at it and each detail's ranges at that detail, calling addToDB at every step. After the
 * work, or after a logged UnsupportedEncodingException, the status is set to TASK_END.
 */
package com.evlelin.pricelists;

import com.eterea.data.registry.articles.action.Action_UpdateAssembledProduct;
import com.inceptium.bridge.INBridge;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.task.INTaskInterface;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INAction;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action di creazione listini
 *
 *
 */
public class Action_TravelPricelistDuplicate extends INAction
{

    @Override
    public INTaskInterface getPersonalAction()
    {

        INTaskInterface task = new INTaskInterface()
        {
            @Override
            public void Run( INTask task )
            {

                try
                {

                    task.setCurrentStatus( INTASK_STATUS.TASK_RUNNING );

                    // The id chooses the source list and also forms the task name checked next.
                    String str_id_Travel_PriceListsRegister = task.getInhttpparam().getNoNullParamValue( "id_Travel_PriceListsRegister" );
                    

                    // Checked before this task is renamed, so a match can only be another task
                    // copying the same list; then no copy is made.
                    INTask runningTask = INBridge.containerINWebTask.getTaskFromName( "duplicateTravel_Pricelist_" + str_id_Travel_PriceListsRegister );
                    if ( runningTask == null )
                    {
                        task.setName("duplicateTravel_Pricelist_"+ str_id_Travel_PriceListsRegister);
                        // With no session for this task's session id, nothing is read or written.
                        INWebSession session = INBridge.controllerWebSession.getSession( task.getWebSessioID() );

                        if ( session != null )
                        {
                            // Loads the source list. If it is missing, no records are created.
                            Travel_PriceListsRegister list = ( Travel_PriceListsRegister ) INFactoryRecords.getNewIstance( session ).getSingleRecordObject( session.getCnn_sql(), Travel_PriceListsRegister.class, "id_Travel_PriceListsRegister", str_id_Travel_PriceListsRegister );
                            if ( list != null )
                            {
                                /*
                                 genero il Travel_PriceListsRegister 
                                 */
                                        Travel_PriceListsRegister newlist = new Travel_PriceListsRegister();
                                        newlist.setWeb_Session(session);
                                        newlist.setSql_connection(session.getCnn_sql());
                                        // The new list stays in the source list's group and keeps
                                        // its group code and number. Only the description gets a
                                        // copy prefix.
                                        newlist.setId_PriceListsRegistry(list.getId_PriceListsRegistry());
                                        newlist.setPriceListsCode(list.getPriceListsCode());
                                        newlist.setTravelpriceListsDescription( "Copia del Viaggio -> " + list.getTravelpriceListsDescription());
                                        newlist.setTravelpriceListsNumber(list.getTravelpriceListsNumber());
                                        // The new list is stored before the details are moved,
                                        // because each detail takes newlist's id and code.
                                        newlist.addToDB();

                                        /*
                                        genero Travel_PriceListsDetails
                                        */
                                        List<INAbstractRecordObject> listdetail = INFactoryRecords.getNewIstance( session ).getRecordsObjects( session.getCnn_sql(), "where id_Travel_PriceListsRegister ='" + str_id_Travel_PriceListsRegister.replaceAll( "'", "" ) + "'", "", "", Travel_PriceListsDetails.class );
                                        // Details are selected by the request id with single
                                        // quotes removed. For example, 7'1 becomes 71.
                                        for ( INAbstractRecordObject singledetail : listdetail )
                                        {
                                            Travel_PriceListsDetails detail = ( Travel_PriceListsDetails ) singledetail;
                                            // Saved before re-pointing, so the ranges are looked
                                            // up by the detail's id as loaded.
                                            String id_detail = detail.getId_Travel_PriceListsDetails();
                                            // The loaded detail object itself is moved to the new
                                            // list and passed to addToDB, rather than a new detail
                                            // being built.
                                            detail.setId_Travel_PriceListsRegister( newlist.getId_Travel_PriceListsRegister() );
                                            detail.setTravelpriceListsCode( newlist.getTravelpriceListsCode() );
                                            detail.setWeb_Session( session );
                                            detail.setSql_connection( session.getCnn_sql() );
                                            detail.addToDB();
                                            
                                            /*
                                            genero PriceListRange
                                            */
                                            List<INAbstractRecordObject> listRange = INFactoryRecords.getNewIstance( session ).getRecordsObjects( session.getCnn_sql(), "where id_Travel_PriceListsDetails ='" + id_detail + "'", "", "", PriceListRange.class );
                                            // Each range under the old detail id gets the detail's
                                            // id as read after addToDB, then is stored.
                                            for ( INAbstractRecordObject singleRange : listRange )
                                            {
                                                PriceListRange pListRange = ( PriceListRange ) singleRange;
                                                pListRange.setId_Travel_PriceListsDetails( detail.getId_Travel_PriceListsDetails() );
                                                pListRange.setWeb_Session( session );
                                                pListRange.setSql_connection( session.getCnn_sql() );
                                                pListRange.addToDB();
                                            }
                                        }

                            }
                        }
                    }
                }
                catch ( UnsupportedEncodingException ex )
                {
                    // Only UnsupportedEncodingException is caught. After logging it, execution
                    // still reaches TASK_END below.
                    Logger.getLogger( Action_UpdateAssembledProduct.class.getName() ).log( Level.SEVERE, null, ex );
                }
                task.setCurrentStatus( INTASK_STATUS.TASK_END );
            }

            @Override
            public int getMaxTimeToRunInSecond()
            {
                // Allows the task at most 60 seconds.
                return ( 60 );
            }

        };

        return ( task );
    }

}
