/*
 * Maps layout resource ids to binding classes for data binding. A static table turns each of nine
 * layout ids into a local index from 1 to 9. getDataBinder switches on that index, checks the root
 * view's tag string and constructs the matching binding. collectDependencies supplies two library
 * mappers alongside this one.
 */
package asia.postas.frp.frappuccino;

import ui.binding.BarcodeScannerBinding;
import ui.binding.GridWebToolbarBinding;
import ui.binding.ProgressCardBinding;
import ui.binding.ProgressFrameBinding;
import ui.binding.ProgressLayoutBinding;
import ui.binding.ProgressOverlayBinding;
import ui.binding.TextButtonLayoutBinding;
import ui.binding.WebProgressBinding;
import ui.binding.WebViewToolbarBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity matches the nine entries below. The indices start at 1 because SparseIntArray.get
   * returns 0 for a missing key, and 0 is how an unknown layout is detected.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(9);

  static {
    layoutIdMap.put(R.layout.activity_app_link, 1);
    layoutIdMap.put(R.layout.activity_deep_link, 2);
    layoutIdMap.put(R.layout.activity_dynamic_links, 3);
    layoutIdMap.put(R.layout.activity_error, 4);
    layoutIdMap.put(R.layout.activity_inner_web_view, 5);
    layoutIdMap.put(R.layout.activity_line_log_in, 6);
    layoutIdMap.put(R.layout.activity_main, 7);
    layoutIdMap.put(R.layout.activity_survey_qr, 8);
    layoutIdMap.put(R.layout.activity_survey_web_view, 9);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Sized for the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // An unknown layout id yields 0, which skips the switch and leads to the null return at the
    // end.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the exact tag of its own layout. For example, activity_main
          // (index 7) must carry "layout/activity_main_0", and any other tag throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/activity_app_link_0".equals(tag)) {
            return new ProgressLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_app_link is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_deep_link_0".equals(tag)) {
            return new ProgressOverlayBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_deep_link is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_dynamic_links_0".equals(tag)) {
            return new ProgressFrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_links is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_error_0".equals(tag)) {
            return new TextButtonLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_inner_web_view_0".equals(tag)) {
            return new WebViewToolbarBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_inner_web_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_line_log_in_0".equals(tag)) {
            return new ProgressCardBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_line_log_in is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_main_0".equals(tag)) {
            return new WebProgressBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_survey_qr_0".equals(tag)) {
            return new BarcodeScannerBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_survey_qr is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_survey_web_view_0".equals(tag)) {
            return new GridWebToolbarBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_survey_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unmapped layout ids; every mapped id either returns a binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array returns null before any lookup is done.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a mapped layout with a tagged first view the
      // method still returns null, since no case here builds a binding from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
