/*
 * Three outcomes a result can carry: OK, CANCEL or EMPTY.
 */
package unnamed;

public enum ResultCode
{
    OK,
    CANCEL,
    EMPTY
}
