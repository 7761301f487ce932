/*
 * Copies the five per-travel values of one travel type onto every price-list range that belongs to
 * it. The type is found by the request's typeCode. Each price-list detail carrying that same code
 * is loaded, then each range whose detail id matches, and each such range is written back one at a
 * time. The action reports an error only when no type matches or when the encoding exception is
 * caught.
 */
package com.evlelin.pricelists.action;

import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.evlelin.pricelists.PriceListRange;
import com.evlelin.pricelists.Travel_PriceListsDetails;
import com.evlelin.pricelists.TypeTravel;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Action_connectPricelist extends INActionBasicImplementation
{
    @Override
    public INTASK_STATUS RunAction(INTask running_task, INWebSession session)
    {
        try {
            String typeCode = running_task.getInhttpparam().getNoNullParamValue("typeCode");
            // Escape the value so it cannot break out of the SQL string literal
            String safeTypeCode = typeCode == null ? null : typeCode.replace("\\", "\\\\").replace("'", "''");
            // A null result means no type has this code, so the action ends with an error before
            // any range is read or changed.
            TypeTravel type = INFactoryRecords.getNewIstance(session).getSingleRecordObject(TypeTravel.class, "where typeTravelCode='" + safeTypeCode + "'");
            if (type == null)
                return INTASK_STATUS.TASK_ERROR;
            // Uses the same escaped code as the type lookup, so these details match the type just
            // found. An empty list leaves nothing to update and the action still ends
            // successfully.
            List<INAbstractRecordObject> list = INFactoryRecords.getNewIstance(session).getRecordsObjects("where typeTravelCode='" + safeTypeCode + "'", "", "", Travel_PriceListsDetails.class);
            for (INAbstractRecordObject singObject : list)
            {
                Travel_PriceListsDetails priceList = (Travel_PriceListsDetails) singObject;
                // Ranges are tied to a detail by its id, so only ranges of details with this
                // travel type code are touched.
                List<INAbstractRecordObject> listrange = INFactoryRecords.getNewIstance(session).getRecordsObjects("where id_Travel_PriceListsDetails='" + priceList.getId_Travel_PriceListsDetails() + "'", "", "", PriceListRange.class);
                for (INAbstractRecordObject singlerange : listrange)
                {
                    PriceListRange range = (PriceListRange) singlerange;
                    // Every range gets all five values from the same type record, replacing
                    // whatever was entered for them in FrmPriceListRange.
                    range.setFirstTravel(type.getFirstTravel());
                    range.setSecondTravel(type.getSecondTravel());
                    range.setThirdTravel(type.getThirdTravel());
                    range.setFourthTravel(type.getFourthTravel());
                    range.setFifthTravel(type.getFifthTravel());
                    range.updateCurrentIDToDB(true);
                }
            }
            // Reached also when no detail or range matched, so success does not mean anything was
            // changed.
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_connectPricelist.class.getName()).log(Level.SEVERE, null, ex);
            return INTASK_STATUS.TASK_ERROR;
        }
    }

    @Override
    public int getActionMaxTimeToRunInSecond()
    {
        return 60;
    }
}
