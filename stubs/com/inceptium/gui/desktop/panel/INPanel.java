// Stand-in for the platform's panel. Its grid is its first component, a panel of row panels row_0, row_1, ...
package com.inceptium.gui.desktop.panel;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.base.INComponentLayout;

public class INPanel extends INComponent {

    private INPanel grid = null;

    public INPanel() {
    }

    public INPanel(INComponentLayout layout) {
        setComponentLayout(layout);
    }

    protected INPanel grid() {
        if (grid == null) {
            grid = new INPanel(INComponentLayout.VERTICAL_GRID);
            getComponents().add(0, grid);
        }
        return grid;
    }

    /** The row panel of that row, made with the rows before it where they are missing. */
    public INPanel _getPanelFromPosition(int col, int row) {
        INPanel found = null;
        for (int i = 0; i <= row; i++) {
            found = null;
            for (INComponent c : grid().getComponents()) {
                if (c.getComponentName().equals("row_" + i)) {
                    found = (INPanel) c;
                }
            }
            if (found == null) {
                found = new INPanel(INComponentLayout.HORIZONTAL_GRID);
                found.setComponentName("row_" + i);
                grid().AddComponents(found);
            }
        }
        return found;
    }

    public <T extends INComponent> T AddNewComponentInGrid(Class<T> componentClass, String aliasName, int col, int row) {
        try {
            T component = componentClass.getDeclaredConstructor().newInstance();
            component.setAliasName(aliasName);
            _getPanelFromPosition(col, row).AddComponents(component);
            return component;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
