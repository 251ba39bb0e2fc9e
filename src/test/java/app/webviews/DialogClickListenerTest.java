/*
 * Drives mode 2 of DialogClickListener on a ChoiceFragment and reads each outcome from the
 * fragment's view model, selectedOption.
 */
package app.webviews;

import static org.junit.Assert.assertEquals;

import model.ChoiceOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import survey.ChoiceFragment;

@RunWith(RobolectricTestRunner.class)
public class DialogClickListenerTest {
    @Test
    public void choiceIndexSetsOptionAndOutOfRangeIsNotSelected() {
        ChoiceFragment f = new ChoiceFragment();
        DialogClickListener l = new DialogClickListener(2, f);
        // Index 1 selects No; index 3 lies past the options and gives NotSelected, as does -1 even
        // right after index 0 was clicked.
        l.onClick(null, 1);
        assertEquals(ChoiceOption.No, f.viewModel.selectedOption.getValue());
        l.onClick(null, 3);
        assertEquals(ChoiceOption.NotSelected, f.viewModel.selectedOption.getValue());
        l.onClick(null, 0);
        l.onClick(null, -1);
        assertEquals(ChoiceOption.NotSelected, f.viewModel.selectedOption.getValue());
    }
}
