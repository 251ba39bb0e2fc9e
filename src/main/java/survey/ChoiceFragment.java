package survey;

import androidx.fragment.app.Fragment;

public final class ChoiceFragment extends Fragment {

    /** Created with the fragment. */
    public ChoiceViewModel viewModel = new ChoiceViewModel();
}
