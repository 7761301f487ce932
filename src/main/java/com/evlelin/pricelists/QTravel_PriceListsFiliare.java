/*
 * Supplies an SQL view that joins price list groups, their travel price lists and the lists'
 * details, keeping only rows not marked deleted at each level. Each row carries the three codes
 * and three descriptions, labelled Listino, Filiare and Viaggio. It also carries conc, the three
 * codes joined by single spaces, which is the form PriceListRange.getPaymentTravel splits.
 */
package com.evlelin.pricelists;

import com.inceptium.core.classtodb.mysql.INQueryView;

/**
 * query dei filiare presenti nei Travel_PriceListRegister
 *

 */
public class QTravel_PriceListsFiliare extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        // conc for codes PL1, TR2 and BUS reads "PL1 TR2 BUS". Because the join requires
        // plr.record_deleted to be FALSE, the record_deleted column returned is false in every
        // row.
        String q = "select CONCAT(plr.priceListsCode, \" \", tr.travelpriceListsCode,\" \",td.typeTravelCode) AS conc,\n"
                + "plr.priceListsCode,\n"
                + "tr.travelpriceListsCode,\n"
                + "td.typeTravelCode,\n"
                + "plr.priceListsDescription as Listino ,\n"
                + "tr.travelpriceListsDescription as Filiare,\n"
                + "td.typeTravelDescription as Viaggio,\n" 
                + "plr.record_deleted from (PriceListsRegistry plr \n"
                + " join Travel_PriceListsRegister tr on \n" 
                + "((tr .id_PriceListsRegistry = plr.id_PriceListsRegistry) and plr.record_deleted = FALSE   and tr.record_deleted =False))\n "                
                + "join Travel_PriceListsDetails td on \n"                              
                + "td.id_Travel_PriceListsRegister = tr.id_Travel_PriceListsRegister and td.record_deleted =FALSE and tr.record_deleted =False";


                
        return q;
    }

   
}
