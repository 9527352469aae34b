/*
 * A single-method callback that receives one selected string value.
 */
package app.contactdetails;

public interface StringCallback {
    void onItemSelected(String value);
}
