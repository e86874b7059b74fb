/*
 * Three-level place tree for a picker: each level hands the picker its name, and the two upper
 * levels expose their children. There are no setters, so the fields get values only from a parser
 * that writes them directly.
 */
package com.minetra.common_module;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区三级数据（assets/area.json，Gson解析）：省 → children 城市 → children 区县，each with a name.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<ChildrenBeanX> children;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        // Returns null when the source entry has no name.
        return name;
    }

    public static class ChildrenBeanX implements IPickerViewData {
        private String name;
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class ChildrenBean implements IPickerViewData {
            private String name;

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
