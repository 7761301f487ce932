// Stand-in for the platform's Excel writer: an Apache POI workbook saved to the given stream.
package com.inceptium.core.exportdata.xlsx;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class INExcelExport {

    private final OutputStream out;
    private final XSSFWorkbook workBook = new XSSFWorkbook();

    public INExcelExport(OutputStream out) {
        this.out = out;
    }

    public XSSFWorkbook getWorkBook() {
        return workBook;
    }

    public void saveWorkBookToFile() {
        try (OutputStream o = out) {
            workBook.write(o);
            workBook.close();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
