/*
 * Callback interface whose single method receives a string value.
 */
package app.membership;

public interface TextListener {

  public void onText(String text);
}
