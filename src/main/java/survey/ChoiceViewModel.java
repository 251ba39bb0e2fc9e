package survey;

import androidx.lifecycle.MutableLiveData;

import model.ChoiceOption;

public final class ChoiceViewModel {

    /** The chosen option; DialogClickListener sets it from the dialog's button. */
    public final MutableLiveData<ChoiceOption> selectedOption = new MutableLiveData<>();
}
