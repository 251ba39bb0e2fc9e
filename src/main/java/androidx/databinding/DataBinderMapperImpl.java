/*
 * Merges data-binding mappers into one ordered list and answers each lookup from the first mapper
 * that knows the layout. The constructor seeds the list with the app package's mapper, and
 * addMapper then walks each mapper's dependencies depth-first, so the app's own mapper is always
 * asked before any of its dependencies.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged mapper: the app's own mapper and, after it, each of its dependencies, once.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>();

    public DataBinderMapperImpl() {
        addMapper(new asia.postas.frp.frappuccino.DataBinderMapperImpl());
    }

    /**
     * Deduplicates by exact runtime class, so a dependency reached through several mappers is kept
     * once and the recursion ends on cycles.
     */
    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        // The first non-null binding wins; null comes back only when no mapper in the list yields
        // one.
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
