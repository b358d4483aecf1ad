// Stands in for MaterialIntroView's focus placement (co.mobiwise.materialintro.shape), which no registry here
// serves. Written from the app's calls only.
package co.mobiwise.materialintro.shape;

/** Where on the target the clear circle sits. */
public enum FocusGravity {
    /** On the target's centre. */
    CENTER
}
