/*
 * Builds an XLSX workbook with one sheet per CustomersAndSuppliers record. Each sheet lists that
 * person's Salary entries from a requested start date to the end of its month. The workbook is
 * saved to a temporary file and the client gets an event to open it. RunAction computes the date
 * range, writes each sheet's header and passes every matching Salary, with the person, to
 * ExportXLSX. ExportXLSX writes one row at the shared currentRow and advances it; currentRow goes
 * back to 0 after each person.
 */
package com.evlelin.vehicles.action;

import com.eterea.AppEterea;
import com.eterea.data.registry.person.CustomersAndSuppliers;
import com.eterea.data.registry.person.SkillsManagement;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.exportdata.xlsx.INExcelExport;
import com.inceptium.core.io.INAreaContext;
import com.inceptium.core.task.INTASK_STATUS;
import com.inceptium.core.task.INTask;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.action.INActionBasicImplementation;
import com.inceptium.gui.action.event.INActionEvt_OpenURL;
import com.inceptium.io.file.INFile;
import com.evlelin.person.salary.Salary;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Action_ExportAllSalaryXLSX extends INActionBasicImplementation {

    Sheet sheet;
    int currentRow = 0;
    int newSheetCounter = 0;

    @Override
    public INTASK_STATUS RunAction(INTask intask, INWebSession inws) {
        try {
            // Read as yyyy-MM-dd; a bad value is logged by the ParseException handler and the task
            // returns TASK_ERROR before any file is created.
            String startDate = intask.getInhttpparam().getNoNullParamValue("startDate");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date dateStart = f.parse(startDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateStart);
            // Move to the last day of the start month, add a day and step back one millisecond.
            // For 2024-02-10 this gives 29, then 2024-03-01 00:00, then 2024-02-29 23:59:59.999,
            // the inclusive upper bound.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.MILLISECOND, -1);
            Date dateEnd = cal.getTime();
            INFile file = new INFile(AppEterea.class, INAreaContext.TEMP, inws, "Export_data" + intask.getTaskID() + ".xlsx");
            INExcelExport export = new INExcelExport(file.getOutputStream());
            List<INAbstractRecordObject> listPerson = INFactoryRecords.getNewIstance(inws).getRecordsObjects("", "", "", CustomersAndSuppliers.class);
            for (INAbstractRecordObject siRecAbstract : listPerson) {
                CustomersAndSuppliers per = (CustomersAndSuppliers) siRecAbstract;
                // Slashes in the name become spaces because Excel sheet names can't contain them,
                // and the counter keeps names distinct, e.g. the second person gets suffix 1.
                sheet = export.getWorkBook().createSheet("Report " + per.getPersonFullDescription().replace("/", " ") + newSheetCounter);
                Row row = sheet.createRow(currentRow);
                row.createCell(0).setCellValue("Persona");
                row.createCell(1).setCellValue("Data");
                row.createCell(2).setCellValue("Descrizione");
                row.createCell(3).setCellValue("Prezzo");

                currentRow++;
                // day is compared in epoch milliseconds, inclusive at both ends, so entries from
                // local midnight of the start day through the month's last millisecond match.
                List<INAbstractRecordObject> listSalary = INFactoryRecords.getNewIstance(inws).getRecordsObjects("id_CustomersAndSuppliers = '" + per.getId_CustomersAndSuppliers() + "'" + " AND day >= " + dateStart.getTime() + " AND day <= " + dateEnd.getTime(), "", "", Salary.class);
                if (per != null) {
                    for (INAbstractRecordObject salary : listSalary) {
                        Salary sal = (Salary) salary;
                        if (sal != null) {
                            ExportXLSX(sal, inws, per);
                        }
                    }
                }
                // Resetting to 0 makes the next person's header the first row of the new sheet.
                newSheetCounter++;
                currentRow = 0;
            }

            export.saveWorkBookToFile();
            intask.setNewEventFromTask(new INActionEvt_OpenURL(file.getInFileDomainUrl(), false));
            return INTASK_STATUS.TASK_END;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Action_ExportMaintenanceXLSX.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(Action_ExportSalaryXLSX.class.getName()).log(Level.SEVERE, null, ex);
        }
        return INTASK_STATUS.TASK_ERROR;
    }

    /**
     * Writes one row for a salary entry: the person's description, the day, the entry's
     * description and the amount to pay as text. If building the row throws, the error is logged
     * and currentRow stays put, so the next entry reuses that index.
     */
    private void ExportXLSX(Salary absRef, INWebSession session, CustomersAndSuppliers absPerson) {
        SkillsManagement skill = new SkillsManagement();
        if (sheet != null) {
            try {
                // day holds epoch milliseconds; it is cut to local midnight and printed as
                // dd-MM-yyyy, e.g. 10-02-2024.
                Date date = new Date(absRef.getDay());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                date.setTime(cal.getTimeInMillis());
                Row row = sheet.createRow(currentRow);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                row.createCell(0).setCellValue(absPerson.getPersonFullDescription());
                row.createCell(1).setCellValue(format.format(date));
                row.createCell(2).setCellValue(absRef.getDescription());
                row.createCell(3).setCellValue(absRef.getPriceToPay().toString());
                currentRow++;
            } catch (Exception ex) {
                Logger.getLogger(Action_ExportMaintenanceXLSX.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    @Override
    public int getActionMaxTimeToRunInSecond() {
        return 30;
    }
}
