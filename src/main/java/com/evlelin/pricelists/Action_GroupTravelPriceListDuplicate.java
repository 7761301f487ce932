/*
 * Defines a background action that copies a price list group along with its travel price lists,
 * their details and the details' price ranges. The task reads id_PriceListsRegistry from the
 * request and names itself after that id. If a task with that name is already running it skips all
 * work, so each id is copied by one task at a time. It then walks three levels: it creates a new
 * group and new travel lists, and re-points each loaded detail and range at its new parent before
 * calling addToDB. After the work, or after a logged UnsupportedEncodingException, the task status
 * is set to TASK_END.
 */
package com.evlelin.pricelists;

import com.eterea.data.registry.articles.action.Action_UpdateAssembledProduct;
import com.eterea.data.registry.pricelists.PriceListsRegistry;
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
public class Action_GroupTravelPriceListDuplicate extends INAction
{

    /**
     * Returns a new task object on each call; the copy itself happens inside its Run method.
     */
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

                    // This id selects the source group and also forms the task name checked next.
                    String str_id_Travel_GroupPriceLists = task.getInhttpparam().getNoNullParamValue( "id_PriceListsRegistry" );

                    // The lookup runs before this task takes the name, so it can only find another
                    // task already copying the same group. In that case nothing is copied and the
                    // task just ends.
                    INTask runningTask = INBridge.containerINWebTask.getTaskFromName( "duplicateGroupTravel_Pricelist_" + str_id_Travel_GroupPriceLists );
                    if ( runningTask == null )
                    {
                        task.setName( "duplicateGroupTravel_Pricelist_" + str_id_Travel_GroupPriceLists );
                        // Without a session for this task's session id, no records are read or
                        // written.
                        INWebSession session = INBridge.controllerWebSession.getSession( task.getWebSessioID() );

                        if ( session != null )
                        {
                            // Loads the source group by its id. If no group matches, the task ends
                            // without creating anything.
                            PriceListsRegistry group = ( PriceListsRegistry ) INFactoryRecords.getNewIstance( session ).getSingleRecordObject( session.getCnn_sql(), PriceListsRegistry.class, "id_PriceListsRegistry", str_id_Travel_GroupPriceLists );
                            if ( group != null )
                            {
                                /*
                                 genero il GROUP di listini
                                 */
                                PriceListsRegistry newGroup = new PriceListsRegistry();
                                newGroup.setWeb_Session( session );
                                newGroup.setSql_connection( session.getCnn_sql() );
                                // The copy gets a prefixed description but keeps the source
                                // group's number.
                                newGroup.setPriceListsDescription( "Copia del listino ->" + group.getPriceListsDescription() );
                                newGroup.setPriceListsNumber( group.getPriceListsNumber() );
                                // The new group is stored first, because the lists built below
                                // take their id_PriceListsRegistry and code from newGroup.
                                newGroup.addToDB();
                                
                                // Single quotes are stripped from the request id before it goes
                                // inside the quoted where clause. For example, 12'3 queries id
                                // 123.
                                List<INAbstractRecordObject> list = INFactoryRecords.
                                        getNewIstance(session).getRecordsObjects(
                                                        session.getCnn_sql(), "where id_PriceListsRegistry ='"+str_id_Travel_GroupPriceLists.replaceAll( "'", "" )+"'","","",Travel_PriceListsRegister.class);
                                
                                    for (INAbstractRecordObject singlelist : list) {
                                        Travel_PriceListsRegister travelList = (Travel_PriceListsRegister)singlelist;
                                        // The source list's id is saved here so its details can be
                                        // looked up after the new list exists.
                                        String id_travel = travelList.getId_Travel_PriceListsRegister();
                                        Travel_PriceListsRegister newlist = new Travel_PriceListsRegister();
                                        newlist.setWeb_Session(session);
                                        newlist.setSql_connection(session.getCnn_sql());
                                        newlist.setId_PriceListsRegistry(newGroup.getId_PriceListsRegistry());
                                        // The code comes from the new group, while the description
                                        // and number are copied from the source list unchanged.
                                        newlist.setPriceListsCode(newGroup.getPriceListsCode());
                                        newlist.setTravelpriceListsDescription(travelList.getTravelpriceListsDescription());
                                        newlist.setTravelpriceListsNumber(travelList.getTravelpriceListsNumber());
                                        newlist.addToDB();
                                
                                        
                                        
                                        
                                        // Details are found by the source list's id, not the new
                                        // list's.
                                        List<INAbstractRecordObject> listdetail = INFactoryRecords.
                                        getNewIstance(session).getRecordsObjects(
                                                        session.getCnn_sql(), "where id_Travel_PriceListsRegister ='"+id_travel+"'","","",Travel_PriceListsDetails.class);
                                  
                                        for (INAbstractRecordObject singledetail : listdetail) {
                                            Travel_PriceListsDetails detail = (Travel_PriceListsDetails)singledetail;
                                            // The detail's own id is read before the detail is
                                            // re-pointed and stored. That earlier value is what
                                            // selects its price ranges below.
                                            String id_detail = detail.getId_Travel_PriceListsDetails();
                                            // No fresh record is built here: the loaded detail
                                            // object itself gets the new list's id and code and is
                                            // then passed to addToDB.
                                            detail.setId_Travel_PriceListsRegister(newlist.getId_Travel_PriceListsRegister());
                                            detail.setTravelpriceListsCode(newlist.getTravelpriceListsCode());
                                            detail.setWeb_Session(session);
                                            detail.setSql_connection(session.getCnn_sql());
                                            detail.addToDB();
                                            
                                            
                                            
                                            List<INAbstractRecordObject> listRange = INFactoryRecords.
                                            getNewIstance(session).getRecordsObjects(session.getCnn_sql(), "where id_Travel_PriceListsDetails ='"+id_detail+"'","","",PriceListRange.class);

                                            for (INAbstractRecordObject singleRange : listRange) {
                                                PriceListRange pListRange = (PriceListRange)singleRange;
                                                // Each range found under the old detail id gets the
                                                // detail's id as read after addToDB, then is stored.
                                                pListRange.setId_Travel_PriceListsDetails(detail.getId_Travel_PriceListsDetails());
                                                pListRange.setWeb_Session(session);
                                                pListRange.setSql_connection(session.getCnn_sql());
                                                pListRange.addToDB();
                                            }
                                            
                                            
                                        }
  
                                    }
                                
                            }
                        }
                    }
                }
                catch ( UnsupportedEncodingException ex )
                {
                    // Only UnsupportedEncodingException is caught. It is logged and execution
                    // continues to the TASK_END step below.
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
