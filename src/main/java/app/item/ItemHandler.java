/*
 * Single-method callback: onSubmit receives the clicked view.
 */
package app.item;

import android.view.View;

/** Handles the submit button of the vehicle inquiry form (fr_vehicle_inquiry). */
public interface ItemHandler {
    void onSubmit(View view);
}
