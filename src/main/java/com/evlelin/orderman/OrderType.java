/*
 * Stores order types as a code and a description; beforeRecordInsert generates the code through
 * INLockTableController when none is set. ListaViaggi reads the description from here by
 * codOrderType.
 */
package com.evlelin.orderman;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;
import com.inceptium.db.model.locktable.INLockTableController;
import com.inceptium.util.code.INCodeGeneration;

import java.util.List;

public class OrderType  extends INBaseRecord {

    @INAnnClass(save = "1",type=2,json_Include = "1")              private String   id_OrderType                = "";
    /**
     * Lookup key that ListaViaggi uses to fill its order-type description, so changing a code cuts
     * the link from trips that still hold the old one.
     */
    @INAnnClass(save = "1",type=2,size = 254,json_Include = "1")              private String   codOrderType                = "";
    @INAnnClass(save = "1",type=2,size = 254,json_Include = "1")              private String   descriptionOrderType        = "";
  
    public OrderType() {}            
    
    public String getId_OrderType()
    {
	return id_OrderType ;
    }
    
    public void  setId_OrderType(String id)
    { id_OrderType=id;}
    
    public String getCodOrderType() {
       
           return codOrderType ;
    }
    public void setCodOrderType(String codOrder )
    {
          codOrderType=codOrder;
    }

    public String getDescriptionOrderType() {
        
        return descriptionOrderType ;
    }
    
    public void setDescriptionOrderType(String DescriptionType)

    {
     descriptionOrderType     = DescriptionType;   
    };

    /**
     * Generates a code only when codOrderType is empty on insert, so a code set by the caller
     * before insert is kept unchanged.
     */
    @Override
    public void beforeRecordInsert() {
       if (this.codOrderType.isEmpty())
          {
                           INLockTableController controller_lock = new INLockTableController(this.getSql_connection(), new INCodeGeneration("AAAA", false));
                           this.setCodOrderType(controller_lock.getNewUniqueCodeForTable(this.getClass(), "codOrderType"));
          }
     }
         

    @Override
    public List<Class> _getClassDependentTable() {
        return null;
    }


}
