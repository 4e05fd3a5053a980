package app.guide.layer.controller;

/**
 * What a coach mark's NextListener steers: on to the next mark, or close them all.
 */
public interface GuideController {
    void next();

    void dismiss();
}
