// Stands in for the tour tooltip's dismiss type (obfuscated xa.a_2; not served).
package xa;

public enum a_2 {
    anywhere
}
