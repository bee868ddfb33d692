package es.elnefen.view.customTextView.statics;

public class ConstantsTextHtml {

    /**
     * Stretches images, divs, iframes and figures to the full width, with body margins of 10px. It
     * styles the blocks with ids imagen, title, entradilla and texto. #imagen floats left, so the
     * text that follows wraps beside the image.
     */
    public final static String WEB_STYLE = "<style type=\"text/css\">" +
            " body {margin: 10px;}" +
            " img {width: 100%; margin: auto;}" +
            " div {width: 100% !important;}" +
            " iframe {width: 100% !important; margin: auto;}" +
            " figure {width: 100%; margin: auto;}" +
            " a {color:#000000; font-weight: bold}" +
            " h1,h2,h3,h4,h5,h6 {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000;}" +
            " @font-face {font-family: 'PlayfairDisplay-Bold'; src: url('file:///android_asset/fonts/PlayfairDisplay-Bold.ttf');}" +
            " @font-face {font-family: 'Yantramanav-Light'; src: url('file:///android_asset/fonts/Yantramanav-Light.ttf');}" +
            " @font-face {font-family: 'Yantramanav-Bold'; src: url('file:///android_asset/fonts/Yantramanav-Bold.ttf');}" +
            " #imagen {float: left; padding-right: 10px; padding-top: 5px;}" +
            " #title {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #000000; padding-top: 5px;}" +
            " #entradilla {font-family: \"Yantramanav-Bold\"; font-size: 18px; color: #000000;}" +
            " #texto {font-family: \"Yantramanav-Light\"; font-size: 18px;color: #000000;}" +
            " </style>";

    /**
     * A white-text variant with no width rules for media, and only #texto styled by id. The -15px
     * top margin pulls the body content 15px upward.
     */
    public final static String IMG_STYLE = "<style type=\"text/css\">" +
            " body {" +
            "margin-left: 10px;" +
            " margin-right: 10px;" +
            " margin-bottom: 10px;" +
            " margin-top: -15px;}" +
            " a {color:#FFFFFF; font-weight: bold}" +
            " h1,h2,h3,h4,h5,h6 {font-family: \"PlayfairDisplay-Bold\"; font-size: 20px; color: #FFFFFF;}" +
            " @font-face {font-family: 'PlayfairDisplay-Bold'; src: url('file:///android_asset/fonts/PlayfairDisplay-Bold.ttf');}" +
            " @font-face {font-family: 'Yantramanav-Light'; src: url('file:///android_asset/fonts/Yantramanav-Light.ttf');}" +
            " @font-face {font-family: 'Yantramanav-Bold'; src: url('file:///android_asset/fonts/Yantramanav-Bold.ttf');}" +
            " #texto {font-family: \"Yantramanav-Light\"; font-size: 18px; color: #FFFFFF;}" +
            " </style>";
}
