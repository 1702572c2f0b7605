package vrts.onegui.vm.widgets;

import vrts.onegui.vm.util.VoTextAdapter;

/**
 * Text field that takes digits only.
 */
public class VIntegerTextField extends VoTextField {

    /**
     * Adapter whose document refuses anything but digits
     */
    private static class DigitAdapter extends VoTextAdapter {
        DigitAdapter() {
            super(null);
        }

        protected boolean isAllowed(String str) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    public VIntegerTextField() {
        super(new DigitAdapter());
    }

    /**
     * @param columns width in characters
     */
    public VIntegerTextField(int columns) {
        super(new DigitAdapter(), columns);
    }

    /**
     * @return the number in the field, 0 when it is empty or too large
     */
    public int getValue() {
        try {
            return Integer.parseInt(getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
