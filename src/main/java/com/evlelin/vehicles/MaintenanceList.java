/*
 * Priced line of a maintenance, linked by id_Maintenance, that stores its own discounted, VAT and
 * gross totals. updatePrice derives these totals from price and from discountOnly and vat, both
 * percentages. It runs before insert and both before and after update, so the totals are saved
 * together with their inputs. Maintenance sums the totalPriceVAT of its lines into its own
 * totalPrice.
 */
package com.evlelin.vehicles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceList extends INBaseRecord{
    
    
    
    
    @INAnnClass(  save = "1", type = 2, json_Include = "1")
    private String       id_MaintenanceList= "";
    @INAnnClass(  save = "1", type = 2, json_Include = "1")
    private String       id_Maintenance="";
    @INAnnClass(  save = "1", type = 2, size=254, json_Include = "1")
    private String       description="";
    @INAnnClass(  save = "1", type = 10, json_Include = "1")
    private BigDecimal   price= new BigDecimal(0);
    /**
     * Code of the matching ArticlesVATTable rate, set only when addMaintenanceListToMaintenance
     * finds one.
     */
    @INAnnClass(  save = "1", type = 2, json_Include = "1")
    private String codVat="";
    /**
     * VAT rate as a percentage, e.g. 22 for 22%.
     */
    @INAnnClass(  save = "1", type = 9, json_Include = "1")
    private double vat = 0.0;
    /**
     * Together with the two totals below, derived by updatePrice; values set by hand are
     * overwritten at the next insert or update.
     */
    @INAnnClass(  save = "1", type = 10, json_Include = "1")
    private BigDecimal   totalVATOnly= new BigDecimal(0);
    @INAnnClass(  save = "1", type = 10, json_Include = "1")
    private BigDecimal   totalPriceVAT= new BigDecimal(0);
    /**
     * Discount percentage taken off price before VAT is computed.
     */
    @INAnnClass(  save = "1", type = 9, json_Include = "1")
    private double discountOnly = 0.0;
    @INAnnClass(  save = "1", type = 10, json_Include = "1")
    private BigDecimal   totalPriceDiscounted= new BigDecimal(0);
    
    
    
    public String getId_MaintenanceList() {
        return id_MaintenanceList;
    }

    public void setId_MaintenanceList(String id_MaintenanceList) {
        this.id_MaintenanceList = id_MaintenanceList;
    }

    public String getId_Maintenance() {
        return id_Maintenance;
    }

    public void setId_Maintenance(String id_Maintenance) {
        this.id_Maintenance = id_Maintenance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCodVat() {
        return codVat;
    }

    public void setCodVat(String codVat) {
        this.codVat = codVat;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public BigDecimal getTotalVATOnly() {
        return totalVATOnly;
    }

    public void setTotalVATOnly(BigDecimal totalVATOnly) {
        this.totalVATOnly = totalVATOnly;
    }

    public BigDecimal getTotalPriceVAT() {
        return totalPriceVAT;
    }

    public void setTotalPriceVAT(BigDecimal totalPriceVAT) {
        this.totalPriceVAT = totalPriceVAT;
    }

    public double getDiscountOnly() {
        return discountOnly;
    }

    public void setDiscountOnly(double discountOnly) {
        this.discountOnly = discountOnly;
    }

    public BigDecimal getTotalPriceDiscounted() {
        return totalPriceDiscounted;
    }

    public void setTotalPriceDiscounted(BigDecimal totalPriceDiscounted) {
        this.totalPriceDiscounted = totalPriceDiscounted;
    }
    
    
    
    /**
     * Example: price 200, discount 10 and vat 22 give totalPriceDiscounted 200 - 20 = 180,
     * totalVATOnly 180 × 22 / 100 = 39.6 and totalPriceVAT 180 + 39.6 = 219.6. Dividing by 100
     * always gives a finite decimal, so divide needs no rounding mode.
     */
    private void updatePrice(){
        // eventuali errori nel calcolo vengono ignorati
        try {
              // Zeroing first means that a failure on the next line, such as a null price, leaves
              // the gross and discounted totals at 0 rather than at their previous values.
              totalPriceVAT = new BigDecimal(0);
              totalPriceDiscounted = new BigDecimal(0);
              // new BigDecimal(double) takes the exact binary value of the percentage, so 10.0 is
              // exactly 10, but a rate such as 0.1 brings in many digits.
              totalPriceDiscounted = price.subtract(price.multiply(new BigDecimal(discountOnly)).divide(new BigDecimal(100)));
              totalVATOnly = (totalPriceDiscounted.multiply(new BigDecimal(vat)).divide(new BigDecimal(100)));
              totalPriceVAT = totalPriceDiscounted;
              totalPriceVAT = totalPriceVAT.add(totalVATOnly);
        } catch (Exception e) {
            
        }
        
    }

    @Override
    public void beforeRecordInsert(){
       updatePrice();
    }

    @Override
    public void beforeRecordUpdate(){
       updatePrice();
    };
    
    @Override
    public void afterRecordUpdate(){
        updatePrice();
    }
    
    /**
     * Names Maintenance as the only class returned as a dependent table for this line.
     */
    @Override
    public List<Class> _getClassDependentTable(){
        List<Class> lista = new ArrayList<>();
        lista.add(Maintenance.class);
        return lista;
    }

}
