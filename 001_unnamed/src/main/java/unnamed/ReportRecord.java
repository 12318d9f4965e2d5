/*
 * Mutable holder of a label, a value and a count, with no checks.
 */
package unnamed;

public class ReportRecord
{
    public String label;
    public String value;
    public int count;
}
