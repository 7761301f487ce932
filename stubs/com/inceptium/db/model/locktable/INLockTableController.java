// Stand-in for the platform's lock table: hands out a code that the table's column does not hold yet.
package com.inceptium.db.model.locktable;

import com.inceptium.util.code.INCodeGeneration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class INLockTableController {

    private final Connection cnn;
    private final INCodeGeneration generator;

    public INLockTableController(Connection cnn, INCodeGeneration generator) {
        this.cnn = cnn;
        this.generator = generator;
    }

    public String getNewUniqueCodeForTable(Class recordClass, String field) {
        String sql = "SELECT 1 FROM `" + recordClass.getSimpleName() + "` WHERE `" + field + "`=?";
        try (PreparedStatement st = cnn.prepareStatement(sql)) {
            while (true) {
                String code = generator.getNewCode();
                st.setString(1, code);
                try (ResultSet rs = st.executeQuery()) {
                    if (!rs.next()) {
                        return code;
                    }
                }
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
