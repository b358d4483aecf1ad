// Stands in for MaterialIntroView's focus size (co.mobiwise.materialintro.shape), which no registry here serves.
// Written from the app's calls only.
package co.mobiwise.materialintro.shape;

/** How large the clear circle over the target is. */
public enum Focus {
    /** Just large enough for the target's shorter side. */
    MINIMUM
}
