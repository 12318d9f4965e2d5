/*
 * Entry subclass adding a package-private text field.
 */
package unnamed;

public class TextEntry extends BaseEntry
{
 	CharSequence text;
}
