package survey;

import androidx.fragment.app.Fragment;

public final class ChoiceFragment extends Fragment {

    public static final int INITIAL_VALUE = 0;

    /** Created with the fragment. */
    public ChoiceViewModel viewModel = new ChoiceViewModel();
}
