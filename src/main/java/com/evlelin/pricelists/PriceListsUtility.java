/*
 * Offers a web-exposed helper that creates a travel price list under a given price list group and
 * returns the new record as JSON, or the failing status name.
 */
package com.evlelin.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.SQL_EXECUTE_STATUS;
import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

import java.io.UnsupportedEncodingException;

/**
 *
 * function utility
 *
 */
public class PriceListsUtility
{

    /**
     * Reads the group id, with single quotes removed, and the group code from the request, then
     * stores a new Travel_PriceListsRegister. If addToDB reports anything other than
     * SQL_UPDATE_SUCCESS, the status name is returned instead of JSON.
     */
    @INAnnClass( exposeOnWeb = true )
    public String _getNewTravel_PriceListsRegister( INHttpRequestParams param, INWebSession session ) throws UnsupportedEncodingException
    {
        String str_id_PriceListsRegistry = param.getNoNullParamValue( "id_PriceListsRegistry" );
        String str_priceListsCode = param.getNoNullParamValue( "priceListsCode" );
     
        Travel_PriceListsRegister tpr = new Travel_PriceListsRegister();
        tpr.setId_PriceListsRegistry( str_id_PriceListsRegistry.replaceAll( "'", "" ) );
        tpr.setPriceListsCode( str_priceListsCode );
        tpr.setSql_connection( session.getCnn_sql() );
        tpr.setWeb_Session( session );
        SQL_EXECUTE_STATUS status = tpr.addToDB();

        if ( status != SQL_EXECUTE_STATUS.SQL_UPDATE_SUCCESS )
        {
            return ( status.toString() );
        }

        // The id is filled in from the connection's last insert id after addToDB, so the JSON
        // carries the row just added. This step must use the same connection as the insert.
        tpr.setId_Travel_PriceListsRegister( tpr._getLastInsertIDInConnection() );
        return ( tpr.toJsonString() );

    }

}
