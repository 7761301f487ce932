/*
 * Stores one price range of a travel price list detail. It holds the owning detail's id, a range
 * type, from and to bounds, a selling price, a total-price flag, a cost per stop, and five amounts
 * from firstTravel to fifthTravel. Besides plain accessors it offers getPaymentTravel. That method
 * takes a space-separated code triple, like the conc column of QTravel_PriceListsFiliare, looks up
 * a detail and then its range, and returns one of the five amounts chosen by count. A missing
 * piece at any step yields zero.
 */
package com.evlelin.pricelists;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * fasce di prezzo di un dettaglio listino viaggio.
 */
public class PriceListRange extends INBaseRecord
{
    // ID della fascia
    
    @INAnnClass( save = "1", type = 2, json_Include = "1", createIndex = true )
    private String id_PriceListRange = "";
    
    //ID Travel_PriceListsDetails di riferimento
    
    @INAnnClass( save = "1", type = 2, json_Include = "1" )
    private String id_Travel_PriceListsDetails = "";
    
    // Tipo fascia
    @INAnnClass(save = "1", type = 2, json_Include = "1" )
    private String typeOfRange ="";
    
    // Fascia da
    @INAnnClass( save = "1", type = 9, json_Include = "1")
    private double sellingRangeFrom = 1;
    
    // Fascia a
    @INAnnClass( save = "1", type = 9, json_Include = "1")
    private double sellingRangeTo = 1000;
    
    // prezzo di vendita
    @INAnnClass( save = "1", type = 10, json_Include = "1" )
    private BigDecimal sellingPrice = new BigDecimal( "0.1" );
    
    // prezzo totale
     @INAnnClass( save = "1", type = 5, json_Include = "1")
    private boolean totalPrice = false;
     
    // costo per fermata
    @INAnnClass( save = "1", type = 10, json_Include = "1" )
    private BigDecimal costPerStop = new BigDecimal( "0.1" );
        
    

    /**
     * The five travel amounts start at zero. getPaymentTravel reads them by count: 1 gives
     * firstTravel, and so on up to 5 for fifthTravel.
     */
    @INAnnClass(save = "1",type=10, json_Include = "1")
    private BigDecimal firstTravel=new BigDecimal(0);

    
    @INAnnClass(save = "1",type=10, json_Include = "1")
    private BigDecimal secondTravel=new BigDecimal(0);

    
    @INAnnClass(save = "1",type=10, json_Include = "1")
    private BigDecimal thirdTravel=new BigDecimal(0);

    
    @INAnnClass(save = "1",type=10, json_Include = "1")
    private BigDecimal fourthTravel=new BigDecimal(0);

    
    @INAnnClass(save = "1",type=10, json_Include = "1")
    private BigDecimal fifthTravel=new BigDecimal(0);

    public String getId_PriceListRange() {
        return id_PriceListRange;
    }

    public void setId_PriceListRange(String id_PriceListRange) {
        this.id_PriceListRange = id_PriceListRange;
    }

    public String getId_Travel_PriceListsDetails() {
        return id_Travel_PriceListsDetails;
    }

    public void setId_Travel_PriceListsDetails(String id_Travel_PriceListsDetails) {
        this.id_Travel_PriceListsDetails = id_Travel_PriceListsDetails;
    }

    
    public double getSellingRangeFrom() {
        return sellingRangeFrom;
    }

    public void setSellingRangeFrom(double sellingRangeFrom) {
        this.sellingRangeFrom = sellingRangeFrom;
    }

    
    public double getSellingRangeTo() {
        return sellingRangeTo;
    }

    public void setSellingRangeTo(double sellingRangeTo) {
        this.sellingRangeTo = sellingRangeTo;
    }

    public BigDecimal getSellingPrice()
    {
        return ( sellingPrice );
    }

    public void setSellingPrice( BigDecimal sellingPrice )
    {
        this.sellingPrice = sellingPrice;
    }

    public boolean isTotalPrice()
    {
        return ( totalPrice );
    }

    public void setTotalPrice( boolean totalPrice )
    {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getCostPerStop() {
        return costPerStop;
    }

    public void setCostPerStop(BigDecimal costPerStop) {
        this.costPerStop = costPerStop;
    }

    public String getTypeOfRange() {
        return typeOfRange;
    }

    public void setTypeOfRange(String typeOfRange) {
        this.typeOfRange = typeOfRange;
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
     * Expects codFiliare to have at least three space-separated tokens. The second is matched to
     * travelpriceListsCode and the third to typeTravelCode; the first is not used. For "PL1 TR2
     * BUS" with count 2, it finds the detail with code TR2 and type BUS, then that detail's range,
     * and returns secondTravel. Codes that contain spaces would shift the tokens.
     */
    public static BigDecimal getPaymentTravel(String codFiliare, INWebSession session, int count){
        String cod[] = codFiliare.split(" ");        
        // Fewer than three tokens, as with an empty string, return zero without any query.
        if (cod.length < 3) return new BigDecimal(0);
        
        // Both tokens pass through escapeSqlString before entering the quoted where clause.
        Travel_PriceListsDetails detail =(Travel_PriceListsDetails) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), 
                Travel_PriceListsDetails.class, "where travelpriceListsCode='"+escapeSqlString(cod[1])+"' and typeTravelCode='"+escapeSqlString(cod[2])+"'");
        // No matching detail returns zero.
        if (detail == null) return new BigDecimal(0);
        // The range is looked up by the found detail's id, and only this single range record is
        // consulted.
        PriceListRange range = (PriceListRange) INFactoryRecords.getNewIstance(session).getSingleRecordObject(session.getCnn_sql(), 
                PriceListRange.class, "where Id_Travel_PriceListsDetails='"+escapeSqlString(detail.getId_Travel_PriceListsDetails())+"'");
        // A detail with no range returns zero.
        if (range == null) return new BigDecimal(0);
        
        switch(count)
        {
            case 1 : BigDecimal first=range.getFirstTravel();
                     // Each case prints the chosen amount, followed by a fixed word, to standard
                     // output and then returns it.
                     System.out.println(first+"ciao");
                     return first;
            case 2: BigDecimal sec = range.getSecondTravel();
                System.out.println(sec+"ciao");
                return sec;
            case 3 : BigDecimal thrd = range.getThirdTravel();
                     System.out.println(thrd+"ciao");
                     return thrd;
            case  4: BigDecimal frth = range.getFourthTravel();
                     System.out.println(frth+"ciao");
                     return frth;
            case 5 : BigDecimal fifth = range.getFifthTravel();
                     System.out.println(fifth+"ciao");
                     return fifth;     
        }
        
        // A count outside 1 to 5 reaches this line and returns zero.
        return (new BigDecimal(0));
    }

    /**
     * Prepares a value for a single-quoted SQL literal. Null becomes empty, and every backslash
     * and every single quote is doubled, so a'b\ becomes a''b\\.
     */
    private static String escapeSqlString(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

       
  

    /**
     * Builds a new list on each call naming Travel_PriceListsDetails, the record whose id this
     * range stores.
     */
    @Override
    public List<Class> _getClassDependentTable() {
        List<Class> lista=new ArrayList<Class>();
        lista.add(Travel_PriceListsDetails.class);
        
        return lista;
    }
    
    

  
}
