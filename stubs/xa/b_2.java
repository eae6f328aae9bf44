// Stands in for the tour tooltip's gravity (obfuscated xa.b_2; not served).
package xa;

public enum b_2 {
    auto
}
