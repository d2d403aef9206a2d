/*
 * Builds the pieces of a self-contained HTML health-check report page and provides small helpers
 * for formatting and hashing. getHealthCheckHtmlStructure returns a page skeleton that holds
 * literal replace_ tokens. getStyle and getScript return a style element and a script element
 * whose CSS classes and element ids match that skeleton (nav, tabContainer, footer, logo, tab,
 * container). The script's tab and modal functions find elements through ids built as a name plus
 * "Tab" or "Container", or containing "Modal", so content put into the page must follow those
 * naming rules. getGeneratedDateTime and getString produce display text and return "-" for absent
 * values, while getSHA256hashFromString turns a string into a lowercase hex SHA-256 digest.
 */
package com.me.dconpremise.standalone.healthChecker.report;

import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * No method reads or changes instance state, so every result depends only on its arguments and,
 * for the timestamp, on the clock.
 */
public class HealthCheckHelper {

    /**
     * Set from ServerHealthChecker.getLogger() when the helper is constructed. The static hash
     * method cannot reach this instance field and looks up its own logger instead.
     */
    public Logger logger = ServerHealthChecker.getLogger();

    public String getHealthCheckHtmlStructure() {
        // The favicon is embedded as a base64 data URI, so it needs no separate file. The img with
        // class logo has no src here; it gets one from the script's loadIcons, which assigns
        // iconDetails entries by class name. The nav div holds the logo block and the
        // generation-time block. The display:contents rule on logoContainer and the auto left
        // margin on genrationTimeContainer in getStyle place them at the left and the far right.
        return "<!DOCTYPE html>" + "<html lang=\"en\">" + "<head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><title>replace_document_title</title>"
                + "<link rel=\"shortcut icon\" href=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADcAAAA3CAYAAACo29JGAAAAAXNSR0IArs4c6QAABfBJREFUaAXdmk1sG0UUx99unVSg0hi1Eq0q1UYoENoiOxyqSlXzceiFSnVyQOqhqu2iwKmKL6BKqE1yai+QRFwqEZSEC9ywUU9QsANqDwTVtgAlIFCdzyZISd0mDVEae5j/OLPd2Bt77WwSO0+yd/bN25n57Zt5b3Ztol0sSj62B4fqnOlq5mGK0sLtnEQK/5QujuGfhi/Evq4OjUddpbfCIsSUGCMWSbX1h/K1YzOqBFSqmjpSiuLjQEYmO6hTmviQmhRSArY+PwdlXattAxGjAanZygdHat2pvUqUBFh2bbmdA1QNq32+dqORrYMTYDZblBvajYzLVaeS2sO92JM9Pg1OTEWbLZxtUDnnSvuevvcQGzTR4Pga6+TaivKYRqEV0v3U79MYBBy8xteYV7Op0AIPMnZ1VfXJ4Qu4dLUI9VJX0UeVmOakDJzC1s3ViqZTFDefmk4wCDieydwVDZQ1eNsqOaFaS+JKTVZ93tO9x+rowPWreW2MKve8bK+7cfJd5cqJs5RcWaL4/DjF5ybo2zFkH+vFcIdSqBt1/3564dTJQmZG9S/V1rxC+EA8jnrNJsQBP/vjDg09HNV0my2IabnZRqy4HqB33vmQfz4i14GjVjSZWXOWtGRRI42H36BfWzrI+/rpTbdYNp7LJuk7c5m+aLicrS7qvGzhQHGp9vSmAMsaTgJer/cU5TFpXFK0lBebOSaTSQqFQpRIJCgWi5HT6SS73U4ej4fcbnPp9drb50XaQEQtRrYMDlBdXV3U09NjOJ7Ozk5qamqi7u5uU5CfnLpAZQEHsObmZuEpkLlcLmppaREeQx28GAwGKRKJCLtwOFwQ0LHvoIigg3/dNbxZRsot8RxAMAVramqE53w+X07fAIRdPB6n1tZWikajAj7HUKe4Vn+eioGzPKAMDAzQ0NCQGBLKRmCoxNqD93ADpCd1HIZFeK+YBG85nFxjjY2NwjOGo1xTAhDegwDUjHiOPt+yFbK3FA7rCdMMspHHsgcE7zLGTMNhB2NWLIXDOpOCSLgV0rBTcHoYTLmdFhEtHffvZuaSydGoVVX7uOlr2eYIDNshsxd7f0+nKbVRX6NPHv53hgYyD6vvf3Wfv1jmE9+kuBwHWfs5d471dnlr8d7V1ZzOdYrDy0nhNPH1/W/jLl1dweLi8iq1n8s1w7ZKChK0mXWHdYrtGVJCIBCQl+c9Lk6Ec++s7go1na7CqaUBBXtFDBKiDy5CscEXUge2YrgZZuTZ4rQZM2FjKRxalHmrt7e34CCQOuA1/XWFLlp+ZP41hOVw8AIEwcXv94vyRl/IhQB0OBym8+LCxA8bNZejtxwOQaWjo0N0hASNfWP2FAU49NJrcleTMzoDxcK4eTgRUAza2JQK3oNHMDWxrZJbKwQYgOEDkRtrOZWFMs/XwsSPlFpZyGOxvspyz8nm4Q08yuChVAqCBsAA5fV6hUfNbtPQxszwTdmUqeOWeE72DE/JdCCjIdKF2Sdw2Q6OyX9C9GxxSq8qWN5SOH3vElKvM1tG+J8dvmHWXLPbsmmp9bDJAtbYRORKUWtNdlnWcACbvvcxLc+bz20SDMdtm5b6Ts2UATb2na9ksLKFezo7TJPh0qai/saVleeWH/3JA8dNejrzi36MJZd3HA6R8AnfUi1xbxWz+zBDnIFj7DH/wT+znTdx1eTcAnXfjpqwXG/ywdm3plP//qzOj3x5CDUrPG8Vm7vWt5j/bM1zSoybNeY3fV47MbdIn97GJcXJxYa6qeW/v6nm007AFXd1UdYJWK+lAv5nsV0i/HVC/E3/aAI4Ao4xNbhL2PA3PI1FwE197o/xNyiDFQ/IY8eL6aUeyaHtUFKq0snfjj6WFRV5VFngVX8iKceuwc3c8idIVVtkRaUd+Z9LB49fGh3Qj1uDg3Lylj/CU0Jz5XmQ9Z7wjvj0YCivg4MCgKuq6ubFzJsbKMtW2JiSZq3HvSMBoyEa7lDEFOUvso609btJZT4ihr/duowa2H4dG+PhPqKmKXjMPxLc/v7LpMf/AdDtD0aZHgyUAAAAAElFTkSuQmCC\" type=\"image/x-icon\">"
                + " replace_style" + "</head><body>"

                + "<div class=\"nav\">" + "<div class=\"logoContainer\">" + " <img class=\"logo\">"
                + "<span class=\"white-text large-text\">replace_nav_title</span>" + "</div>"

                + "<div class=\"genrationTimeContainer\"><span class=\"grey-text\">replace_generated_at_text</span> <span class=\"white-text\">replace_generation_time</span></div>"

                + "</div>" + "<div class=\"tabContainer\"> replace_tabs</div>" + " replace_contents" + "<div class=\"footer\"> <span class=\"grey-text\">replace_copyright</span></div>" + " replace_scripts"
                + "</body>" + "</html>";
    }

    /**
     * Returns one style element holding every rule the report uses. Tab switching rests on two
     * rules. .container is display:none, and .activeContainer forces display:flex with !important,
     * so a container is visible only while it carries activeContainer. Likewise .activeTab adds
     * the thick blue underline and darkens the tab's span. Modals start hidden through .modal
     * display:none, and the script shows them by setting an inline display.
     */
    public String getStyle() {
        // Rule order matters where selectors repeat. .grey-text is declared twice, and the later
        // declaration's font (weight 600) overrides the earlier Bold one, while the colour and
        // other properties are the same. The col-12, col-6, col-4 and col-3 classes set widths of
        // 100%, 50%, 33% and 25% and unset flex. They come after .column with equal specificity,
        // so they override its flex:1 when an element carries both. .card has min-width:48%, so at
        // most two cards share a line in a wrapping flex row. The hr rule applies only inside an
        // element with id overViewContainer.
        return "<style>" + ".red-text{ text-align:left; font:500 14px Lato, sans-serif; letter-spacing:0px; color:#FF4149; opacity:1;} .container{ background:#F7F7F7 0% 0% no-repeat padding-box;"
                + " min-height:78vh; opacity:1; display:none; height:100%; padding-top:10px; padding-right:50px; padding-bottom:10px; padding-left:50px; flex-wrap:wrap;} body{ "
                + "font-family: Lato, sans-serif; margin:0px;} .nav{ background-color:#2C3644; display:flex; align-items:center; height:60px;}"
                + " .grey-text{ text-align:left; font:Bold 14px Lato, sans-serif; letter-spacing:0px; color:#767676; opacity:1;} .white-text{"
                + " text-align:left; font:500 14px Lato, sans-serif; letter-spacing:0px; color:white; opacity:1;} .logo{ margin-left:25px; margin-right:25px; height:65%;}"
                + " .large-text{ font-size:16px;} .genrationTimeContainer{ margin-left:auto; margin-right:25px;} .logoContainer{ justify-content:center; display:contents;}"
                + " .tabContainer{ display:flex; background-color:white; height:55px; align-items:center; padding-left:50px;} .tab{ height:100%; display:flex; align-items:center; border-bottom:1px solid white; padding-left:10px;"
                + " padding-right:10px;} .tab:hover{ cursor:pointer;} .activeTab{ border-bottom: 3px solid #0386E6;} .activeTab span{ color: #000;}"
                + " .activeContainer{ display:flex !important;} .column{ display:flex; align-items:center; padding-top:5px; padding-bottom:5px; flex:1;"
                + " min-height:10px;} .col-12{ width:100%; flex: unset; } .col-6{ width:50%; flex: unset; } .col-3{ width:25%; flex: unset; }"
                + " .col-4{ width:33%; flex: unset; } .column-medium{ padding-top:5px; padding-bottom:5px; flex:1; min-height:30px; display:flex; align-items:center;} .row{"
                + " display:flex; margin-top:5px; flex-wrap:wrap;} .hidden{ display:none !important;} .line{ height:0px; border:1px solid #D9D9D9; opacity:1;"
                + " flex:1; margin-top:5px; margin-bottom:5px;} .grey-text{ text-align:left; font:600 14px Lato, sans-serif; letter-spacing:0px; color:#767676; opacity:1;}"
                + " .heading{ text-align:left; font:Bold 14px Lato, sans-serif; letter-spacing:0px; color:#767676; opacity:1;} .black-text{ text-align:left;"
                + " letter-spacing:0px; font:600 14px/22px sans-serif, Lato; color:#0a0909; opacity:1;} .blue-text{ font:600 14px/22px sans-serif, Lato; letter-spacing:0px; color:#003E7C; opacity:1;}"
                + " .green-text{ text-align:left; letter-spacing:0px; color:#4E9A32; opacity:1; font:600 14px/22px sans-serif, Lato;}"
                + " .clickable-text{ text-align:left; letter-spacing:0px; color:#0386E6; opacity:1; font:600 14px/22px sans-serif, Lato;}"
                + " .clickable-text:hover{ cursor:pointer;}" + " .headingTextWithLine{ display:flex; align-items:center; margin-top:20px; margin-bottom:20px;}"
                + " .content-text{ text-align:left; letter-spacing:0px; color:#222222; opacity:1; font:600 14px/22px sans-serif, Lato;}"
                + " .success{ float:left; background-repeat:no-repeat; vertical-align:middle;} .failure{ float:left;"
                + " background-repeat:no-repeat; vertical-align:middle;} .cardHeading-text{ text-align:left; font:Bold 14px/18px Lato, sans-serif;"
                + " letter-spacing:0px; color:#222222; opacity:1;} .small-icon{ width:15px; position:relative; top:1px;} .medium-icon{ width:17px; position:relative;"
                + " top:0px;} .rightMargin10px{ margin-right:10px;} .card{ margin:10px; flex:1; min-width:48%;} .cardHeading{ height:20px; margin-top:10px; margin-bottom:10px;}"
                + " .cardContent{ margin-top:10px; height:320px; background:#FCFCFC 0% 0% no-repeat padding-box; border:1px solid #D9D9D9; border-radius:4px;"
                + " opacity:1; padding:15px; display:flex; flex-direction:column; overflow-y:auto;} .tableContent{ overflow-y:auto;} .miniCard{ margin:10px; display:flex; flex-direction:column;}"
                + " .miniCard-body{ display:flex !important;} .miniCard-content{ display:flex; flex-direction:column;}"
                + " .miniCard-title, .miniCard-body, .miniCard-description{ margin-top:5px; margin-bottom:5px; display:inline;}"
                + " .black-description{ text-align:left; letter-spacing:0px; color:#222222; opacity:1; font:600 14px/22px sans-serif, Lato;} .column-wide{ flex-grow:2;}"
                + " ::-webkit-scrollbar{ width:7px;} ::-webkit-scrollbar-thumb{ -webkit-border-radius:10px; background:#767676 0% 0% no-repeat padding-box; border-radius:4px;"
                + " opacity:1; -webkit-box-shadow:inset 0 0 6px #767676} ::-webkit-scrollbar-thumb:window-inactive{ background:#FFFFFF;} .modal{ display:none; position:fixed;"
                + " z-index:1; left:0; top:0; width:100%; height:100%; overflow:auto; background-color:rgb(0, 0, 0); background-color:rgba(0, 0, 0, 0.4); justify-content:center;}"
                + " .modal-card{ background-color:#ffffff; min-height:50px; min-width:60%; margin-top:30px; margin:20px auto; max-height:80%; max-width:70%;}"
                + " .modal-heading{ height:40px; display:flex; align-items:center; justify-content:space-between; border-bottom:2px solid #D9D9D9;} .modal-heading-text{ margin-left:20px; font:Bold 14px/18px Lato, sans-serif;}"
                + " .modal-body{ padding-bottom:20px; margin-top:10px; background:#FCFCFC 0% 0% no-repeat padding-box; opacity:1; padding-right:30px; padding-left:30px; display:flex; flex-direction:column; overflow-y:auto;}"
                + " .modal-line{ height:0px; border:1px solid #D9D9D9; opacity:1; margin-top:5px; margin-bottom:5px;} .close{ cursor:pointer; position:relative; right:0; top:0;"
                + " width:32px; height:32px; opacity:.3} .close:hover{ opacity:1} .close:before, .close:after{ position:absolute; left:10px; top:5px; content:' '; height:20px; width:2px; background-color:#333}"
                + " .close:before{ transform:rotate(45deg)} .close:after{ transform:rotate(-45deg)} .circle{ width:35px; height:35px; background:#D8EBFF 0% 0% no-repeat padding-box; border-radius:50%; "
                + "display:flex; align-items:center; justify-content:center; margin-right:20px; margin-left:20px;} .close:hover, .close:focus{ color:black; text-decoration:none; cursor:pointer;}"
                + " .modal-footer{ margin-top:20px; text-align:center;} .modal-close-btn{ padding:5px 10px; display:inline-flex; background-color:#003E7C; color:white;"
                + " border:1px solid #003E7C; border-radius:5px;} .modal-close-btn:hover, .modal-close-btn:focus{ outline:none; background-color:transparent; color:#003E7C;"
                + " cursor:pointer; transition:0.2s;} .total{ display:flex; flex-direction:column;} .footer{ display:flex; height:30px; justify-content:center; align-items:center;}"
                + " @media all and (-ms-high-contrast: none), (-ms-high-contrast: active) { /* IE10+ specific CSS styles */ .logo "
                + "{ height: 40px;} .logoContainer span { position: fixed; margin-top: 12.5px !important;} .activeTab { border-bottom-width: 7px;} #envCard .cardContent { overflow-x: hidden;} "
                + "#envCard .miniCard-description { width: 90%;}} #overViewContainer>div>.tableContent>hr"
                + "{border-width:1px 0;border-top-width:0;border-color:#dbdbdb}" + "</style>";
    }

    /**
     * Returns the page's script element. The top-level statements at its end run in order:
     * iconDetails is defined, active is set to nulls, activateDefaultTab("serverHome") marks
     * serverHomeTab and serverHomeContainer active, and then loadIcons fills in image sources.
     * activateDefaultTab sets className on whatever getElementById returns, so the page must
     * contain elements with ids serverHomeTab and serverHomeContainer. If either is missing, the
     * call throws and loadIcons never runs, which leaves every icon, including the logo, without a
     * source.
     */
    public String getScript() {
        // loadIcons walks the keys of iconDetails and sets the src of every element whose class
        // list contains that key. An img therefore shows an icon by carrying a class such as
        // success, failure or logo. showThisTab(name) looks up name+"Tab" and name+"Container" and
        // acts only when both exist. It resets the previously active pair to the plain tab and
        // container classes, promotes the new pair and records their ids in active; for example,
        // showThisTab("overView") activates overViewTab and overViewContainer. showModal and
        // closeModal set the element's display to inline or none. The window click handler adds
        // String.prototype.includes when the browser lacks it. It then hides the clicked element
        // if that element's own id contains the case-sensitive text "Modal", so a click on an
        // inner child hides nothing unless the child's id also matches.
        return "<script>" + "function loadIcons(){ "
                + "iconNameList=Object.keys(iconDetails); for (i=0; i < iconNameList.length; i++){ iconsDom=document.getElementsByClassName(iconNameList[i]);"
                + " for (j=0; j < iconsDom.length; j++){ iconsDom[j].src=iconDetails[iconNameList[i]];}}} function showThisTab(name){"
                + " if ((active.activeTabId !=null || active.activeTabId !=\"\") && (active.activeContainerId !=null || active.activeContainerId !=\"\")){"
                + " oldTabDom=document.getElementById(active.activeTabId); oldContainerDom=document.getElementById(active.activeContainerId); newTabDom=document.getElementById(name + \"Tab\");"
                + " newContainerDom=document.getElementById(name + \"Container\"); if (newTabDom !=null && newContainerDom !=null){"
                + " oldTabDom.className=\"tab\"; oldContainerDom.className=\"container\"; newTabDom.className=\"tab activeTab\"; newContainerDom.className=\"container activeContainer\";"
                + " active.activeTabId=name + \"Tab\"; active.activeContainerId=name + \"Container\";}}else{"
                + " newTabDom=document.getElementById(name + \"Tab\"); newContainerDom=document.getElementById(name + \"Container\");"
                + " if (newTabDom !=null && newContainerDom !=null){" + " newTabDom.className=\"tab activeTab\"; newContainerDom.className=\"container activeContainer\";"
                + " active.activeTabId=name + \"Tab\"; active.activeContainerId=name + \"Container\";}}} function showModal(modalId){"
                + " var modal=document.getElementById(modalId); modal.style.display=\"inline\";} function closeModal(modalId){"
                + " var modal=document.getElementById(modalId); modal.style.display=\"none\";} function activateDefaultTab(name){"
                + " defaultActiveTabDom=document.getElementById(name + \"Tab\"); defaultActiveContainerDom=document.getElementById(name + \"Container\");"
                + " defaultActiveTabDom.className=\"tab activeTab\"; defaultActiveContainerDom.className=\"container activeContainer\";"
                + " active.activeTabId=name + \"Tab\"; active.activeContainerId=name + \"Container\";} window.addEventListener('click', function(event) { if (!String.prototype.includes) {"
                + " String.prototype.includes = function() { 'use strict'; return String.prototype.indexOf.apply(this, arguments) !== -1;};} if (event.target.id.includes('Modal')) { "
                + "event.target.style.display = 'none'; } }); iconDetails={"
                + " \"success\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAA4NJREFUSA3tVV1Ik1EYfr75zfdR2tzoumqaaarqWVGBX1TiZVkXxeBZeBFi4LqoiCDgrKbuomioCjI6OOigr62Pi76AC+WgaWiBlF+NBUM2VKXbm7v63qf4RmnPO+2rvPAOM/5n+c5P95zdv4HYLJN7kC8HYgAF2863tw/FZbfKCqBCLdMp9avDYvhwjQ+LSiI4s+wGKoPikG3a1/j7Xgwei5pcOWd9c9smXZ7ht6SazXNBqsxG6aqDfDd2w7d3i7w+DqGGjrcXFAIbHzuaHLTEFacELz12iJ7Cq/8WLFiv7gyb72WtQjRhgKDcPHVmcHB4MCDe3veOojO6lNYItEQajXPeXd6xyV9rnluKtHl+jSlCtbML1V5/f35OWWGzIYHX17K5cYF52/L8iBUnaqRq2fqhdZi/nNP0xz9arH3i7OvhZWkYImo4Zni9v4rlKx3sOSEUcEpb62tzVYRje6Z4M3XikpsFrs90ZnSC2Hc2PUh+iP64dKTfHZaXi0Z0z0TzCu4ZRlTLbl0YqLY4+2Eq2/Og/vbu1jq9PQsGA76N8cEKmCC8Z7ilUm2IfTCi1MwU7piVasPxcoMmnRQKFKU268uMMfE8YAJRnPAe5pMI1DjFDMcKzsLmtQ/b9x0gzUgcnzx32tNBEs2qFZqBDQHur1udcH9+pu0BASqlmAsKCbPMM7iI9yY8Y9CaTARzEEkJIb60ZHoFggNw5s2F9TWXY7KBBqJcHBgQ/WELyW1bT2NAFykmYxJz5OA7sNCqF6ywYV5mfkxeUvxLjDppsGtuivQ4+uM6gg9WlYDWaacWB4dCGMC+Ia9WqejuY3WMWaC0fA93o4KaV5HFyy3rYsOEa5WauNCMbHX55F2QsM0ECYYXxnVTdWVnUv2Sg+BnmYDwk3SHwnPVe5LScGThrsD/tFfNWRM9xPPeHw2IL0yaPh0MonnWgoSQj+010G3r+u9y/HpMamje1mv/urs684rt8z2+X8UFFoXM3eGXoiOR0IjcM55XHhY5Z5H63QsC8aklkedzpxN6RmtPU22pbmr1HShXIxfes5ZLQzyH3VdT0GQy0v4HmNh+fWi3Wj4RyTvtUg2iI5EN/z34h8JzxS3927lW6ZN0jVJgbEAXxk0fPRetEF0JMkcUqR7yuGV0aZqW4ZG/TVyZ0pDMU4aTBei96INRh1JMgfWPaXzJ+P/cwd+A9WcO+4Q0sSeAAAAAElFTkSuQmCC\","
                + " \"failure\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAA05JREFUSA3tll1IFFEUgM/O/rjTrmWpbZuS5M+CWUQZZD+2mj3085D00D8VFCj951tgGkkFSvbQQwkG9SIphRUURJrmSmqEBP6Aa6XWyiYrtP8bu+NOcxavzIyz4xr0lOfl3nPvPeebc+695w7Agixk4B9lQDEfv23bTbcVmrjDFK01MB43jbZKLc1SarUz5P71lJ3y3Sz6YB+LxWdM4LZt6Zcp/ZJqTcIydcqeAxC/OhMS1m2M+P89YQfvyDBMWFrA8dECEAq2FXZYd84FnxPckm9qVsVpi3PKKiEpb4esP/yIoQc14Boa8DFue45c9LJghOpT04pzq+tApYuXhfInB2tvwGTP+yDjc5iiwSm+Ab+P6cVI11fcmRcUfawpq4CkzWaNUr/8Fd8nvx8VrNQtrsb0ag1G/vqY+6aSK0Bp4nIwACkjSTCeXvXSRLV4T519vWC9XzPLD+PzwEhDPWBLBLcm8+RZoHSLy8kYv5UEg0ZzBE+vWOzvXsP4mxfQXXpoZgphXSUHYbTpEeDh4ksydxjDTCiRP0b6kmDubhrwyogl+1I50IYUCPwcj8AJlPF6YEXRPtCnmwQmGLVuVTpIpVsSzHjdWnJPBZ44Ja+ucRpuA8vxvUCg2ReuipfK6pJgWQtuclNtPYCCM2VZoGga5KCLjKkwpaDWin1KgimuDIr3ixiS9EagWhrCgYBgz8k60vrtNlCy4X6ik1YarFa5sAyKhUBJes1P3s7sec/5Y+LlEd1v40o3o/oknpQEB13OZ1h7xTJQUzlrT8meI2Cyu0Nggjr3gDCFPdZOwQSnqMQDqCvCviqu4J/GdPMLSMaJUkjOM8PK3fsFZgj/8bKJezg2CMa/NzdA0ON6LBicVqLW6tb8rPbE3C1mLJl/IxjtQO31cEFLn1LKXjLVuLDIMlzg7P8cGrxbJWUnO+b9ZoXBe7eA9fqPRlsYFYwGU35HlqOrPQLHgxWLYKS91y5CyON6WNj9tTGaTdRUE4PWrcY0fGWw4GedOse9OvmSrxUCx543ABdtGCOVg6LvOcHkAyJ/IVzBx9qrT8tgcZw2pioCdhvrt40qFCo1gwdpV+eXM8RGro0ZzHdCai9WpEhx4O6p1JXh2yz0/78M/AHQTFDa0oFMgAAAAABJRU5ErkJggg==\","
                + " \"exclamation\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAABG9JREFUSA3lVl9Mm1UUP/cr7QcdFLAMRlBgOLaHAXabxCyZkQd9cRhZFpM9zFkWX41x2Zb5ggOTZZGYGJ9MTKSNS/TFiQu8+YCaRd3YBq0xsQmTTtnGP/mgG6wl9HrO/Xrv1379WuB5J2nvueff757755wP4Gkjtp2E+dqDZkil3gTOegB4FTAWEP6cTwAwAxgfBo/nB1ZWP71Z3C0Bm4DrH2Gw4GYBM/oQeNz9xRawKTBfudeTXPwnvDR13bcUG4Pk8gNIGfdFfG/dXnCVVkD13i6obn0Z9KoGa12cG6CxXuZrHLaEFlcU2LjzzdnFP38cXIiMKI+KxoNAgESrszFI3LutdDUd3dBw5N3cBTAg8JAyyjAFgePfnfl8PnLtvY0nCajrPAE727vBu2uf3V/MVx/+BfPREZi9+a3YgZajfVC9r8uyZXDMnrkjcPTTw2dX5+4Oeirr4fnuPqhoetEKUoRLxMdhamQAUngcLehX0/GGaU3brnsOZJ95HvCNCzuDnGtDNe1HoenVM+Aq8xWByldtrK3A1Gg/GLGfofX4YHbmYVbZGJQeOcC/Xqhq1kCf9Pjqfe2nr2wbVAYl8OhXJ2Ej+QjaTn9tnbnHvVtmrUljGrW05yJw8NH2Fsp0fvIa3LjUKX7LU9ez3RVPvhSD7sfML18qOdYAfP8mKWDKFgvCO/6212e2eqYyiNNIMehSLkRHIWnMmCai8NiAWVoXq9l16C21GKeA25HRSyBawvM2iVdmGFAgeNgCeEdDW71UOo0lZcoXj8PinWzl86PCI0iWWJwoYA7QjOf7k2lR+N9d7ldKj/cZxRdiqODQJbOTAmYMmjiDCeA8bjfKnmeDucs3B6YqRxVOEIdJGUsBSwF2mWmLz+dkxq7ScmAlpfkGxSWGVCtgziHOOAREa5Nah5GV6KIsur3WljuYKRFl661rNefUNjOkgPFyTQODV7CfKqU0so/uHX7YyjaTHzURl15hhsiKrYDxcgnAm30dVWgVNi2d/+sOHYeazFNxtjCl1DyIqG0ihWXVookFrCUFcFrTgtjEsYLxZTKw05P/4pBcmYW1xb9hPTFvV+fMqWMRVe85khAxs7QK+PBlYxrBwrjl74/3tzdjEw9m2SmWPgQe/nZF/NYfLyq5naFORW2Smo3uf+5UdrZkq4BpktZSFwH48gZ3DU30dYzhmfeSfLtkdqiP8RKWg3//a+fsvZjiYYK59Pv52h6s2d9z4CE9mfogMBDpgjQPoax4mcqEIdDY1fOQiN+C2gPHLu8+8cWHuQjmLCdjEr30ydwwY+leBiyY1PU745cOUhMPoCpsuhT+p+2NDr0tQL21LecKgVKEvIxlWDNzCKFJJePpz7CchjsHIoZobWaXwc9beIHsH/0bic3dvupd+GP0WZwm8K6cogRIV4gKApOD+DCgHo3tUgbAZzem8fQEzdNMC2CALqmjy0n3RFxUJXRmigJLF1oAtU00xvPHD3lgIlO8iJP4cW9QDeD4HLcCKGM+feP/xZ1/fH023C4AAAAASUVORK5CYII=\","
                + " \"disable\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAABTlJREFUSA3tVltMXEUYPnP2yl66lwLdhXIzyLLExFooldJS0CYmmthSTRtNtNWkiQ/1UWNUtLWNFjTxxQdjY2x96U0BE60xadotliJbezPKgtAAuyy73JbdZe+754zzH5jTw9ZdefJF5+H8M//tO//MP/8/DPP/+Jd2AK0FB4/9VMzJFVsQYht5jLWIQVVghxk8ziIUxZh3yjLpG6j6qdm1+AOdvMAAmJYr97EMagPlWGBCExi9bo35houS0UVtKjxrAL5yXXFIpTVF5brCARbzH1Uf6r0J/HwjJzD29DVyXOYww7BaAPQOnLWH3bcr8jmjMqXO/H0i6nu96URwgvKy6d8CpyccbURAQBlmfuiS1dP/dQOfSSqosbxgXUxlsIQ05vIg8GIBtzEZ8hsy8bCG6jCIjTA899LWrtlekSeZPAAsBfXf7qnw/nKmnp6I1lLjK23cP6QvfSQk8SFOl7y/G7zOc3VR/59WykSIf6XxxNwpuqZ0FfBKEn0C2wuRTjq+aBIUZXKuYserzsK6XT5qmI8+sEsYt2dHzkod8CSR6Jl6rp1uEFIPkX/jORmJpojBnFQ95xx+sPrpN/tYuSq9ovTVwFvGSqmBCAzR4pXsnR44Y+e5lILcF3JUcgEtMDZQ7eruaObSEZnUQa45HEdZ88u/CnKEjCyvPCLVFYE5hbIRBJDBIfcdIXu1VpvPtrvjslyliwuy2Xsbhi+805KKzCmlTnLNIXLIC0GO0AFp1CIwxkgADoz0l1BHkEhaS+2Srf2oQ6kvDAM/EfKbhr99ty0+P66levko+KByxKv20LkIjDAuBmbEP1wEFK4MzV61aWPc/vyHDvX68nmQpWNB7ch3H7QuTd0xwjrfAB8ylU74aQbhVqorAjMICYCZWFC4i3BPqRJQudqQqWs/dk1fUueFNZeKqUZ/+HhnYMSxAdb5htpUEgU5woxYgO4Dr1gmV8ogLQ5Sh0ih5mue7RgsqtvlAj7mM7Lxy59v89/qFh1K9elc9IXQJsq7D4zxHGXmpYhlyncecpVu3U/qMYmBwcg7eK7effWkPZcdl44Hs2UiMEZI6CwqUvBBCcpgtrJ0bdm8d7Lqideu0+s2N3TJfu9i52acTog+qX484DEvz/FdyhOVEMJOYMo1xhhQqL1A8w2zrXXm4WfeuCpTapKgF5y8VTnU07E9kwjJpXaJ0IwJ1mR7JihfBJalUwKwzlIrbDkUfKi9VDEX1W/cFLTtfs+h0BiFBEosuAtd37zdmlicKgAb8IEzSeHGkFNxUD8iMDRxxOArZlvzNBX6bpzPeW5UB2hBYVW09rnjV9QGyyKsU0vz60Z63m+N+of17r4vhdsCfMwme4HCWFX+jh5+cYI08+2xmTFoc8ZUZEGv1JqCmqKHIsvqub8ypZZbX7vDE576w5SOLuqg5C6M/lyRiYWs5KoSVHz68c6FU9SDGDEwIGoZy35W0vSCixZ46MVr2XKwlyl0nH3vsX5DVcM4rDHHyZffODjMs6kjwKNjFTAwUVmLs8Bc2UULPDwAxi52tUCro0Z5KZIxxvLH/ORdliRRChlFsupA9mtkVT+WOoSnj9d54VOv8/w2ytdbbdPWLftctJRSPqWwM97BszXRmdGyZR7pdwj/80OAOqAUWqX7Zvfx2d9+PJj99CkwWoNqU5lw5xOLHkM86DOuevowOEQiPZj9AKC+c0ZMFYCOndxTH50b7ySd6UkpP+ecJBKcafb2SvXXBEwNoJ8KrY10GWJYSTLi0WUZvisUB3JP4crkA6S+/nv0LwOrOAxEBDeqAAAAAElFTkSuQmCC\","
                + " \"person\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAAhpJREFUSA3tVb1qIlEYVRFdGx3/agNb2oiVXUbxARQfwDyAxb6AxMZ+a5vYh0DS2hiEhcVGq6BmXU2xMeuyzroEQixyc46Mjj/jMGYnxYIHDvd+f+e7c2fuHZvtgMMObO+ADNcZqIBCHWnL4LuhBGU2E4FAYBqPxxVJkhYLoP8UtBwnUBThcPixXq+LVdD2+XwTxkHmWQYJSorb7X4aDAarPZdz+p1O5yPzQOZbggxURKFQeF520pkUi8VvzAOZbwiHYVQLxjjN5XIuzbU9S6VSH1XvPH87Q/OYbaxVGMxms9lPg/BayGzjNqs6nc7vteoNAx/ZL9U13Ai92ZRQ+cfj8YwURdF5u0JMJpOpw+GYMg9kvmX4BCXh9/u/9/v9v6vdm83mvdfrvWUcLIGWowpFiotQKNRKJpPXHBc+jFXw3SBD+RKcL0AdacvgATt3wL4zoh+IwX0MyqAEHoHEEGyDV+A1aBlkKNXB5XvF0XrAh9VW7+elHzkDMAP+E/hUZ6Cw2+3TbDY73vwzLY5Vq9US+Xx+dQGsY/3eYNH8qLhcri/dbvdm0cRo5AUTjUZHqOUiWL938zaL8aM/R6OeUTO9WDqd7qnN+eSmUUKmCAaDFxC90xM240skEnfUAT+DpjDE9v7A/Ts202BXDrc9Eonwx8Lma3CuWZpxUqvVUriXXzTX/jO8Jluj0fhQLpe/ViqV/QUOFf/1DrwCZlHrWktYXx0AAAAASUVORK5CYII=\","
                + " \"connectedComputers\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAAd1JREFUSA3tVTtLxEAQzhmNNomgjSJGiyssTrG18uzlbCyvsLD1N3i/4PBnCNZa+mgtbQU7xUrjCYIXQ/xGdnO3m8fksqIIDnzMe2Z3NruxrH/64QnE6DcSXNe9NlnjmEyO49gaBb7vL8rcKjxpXCXZJOfXGo+brBq5OwB9G0vAPfAxJNOmzoA3IEWmjc9FxQnwUJNt6NvACUCLU8i08atSTVUmoS4AqaYUVumMgyCgXI4iBND4MynZca1WSwU4jnMahuEqrpmvO23bvtVtmk6b8jRbosrGW4llSOj3+xdCTfmjKOK2TTtxh8opomx8qVgtqyP0K8GbgncEL8MKR80VmEeAXBwXq/sdGPZ1o9S5j2sXgbnnJIvk8FKjzsm1HuCQ9zMvZg8OekB0osazwKHugB5wY6RzKqR6vd5ptVp0Z0tTt9ud44IPEDBTFNRoNB5x3UYi1Iu5My4z6qJ15fq4xuyocyszDu6Mp5C/AtCbTI+BfJulzH14SMkmrvEx0taAaYDOWk5Iyu+wVSKuMRW9qVSZSSrTuLDEE6jdbt/pQZ7nfU2j1+tlXbUNuuSmdIQC6xlFlmF7Bl4yfNwPJiOFNzURsgnEAiQTFDIetVJtoNAkt4T6HVMdVP6z0ic86q+LWqLY0QAAAABJRU5ErkJggg==\","
                + " \"server\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAAoBJREFUSA3tVbGKGlEUnRVBEUwEQUVYmHRuFcEf8AeCprVY5hMECwsL5w+0tRsbS/2FaYRYiKYJYuMYDAQbZ2FJhETMORNHZt9zVNQq2QPHO3PfeffOfe9yVZRX/OsncHekQA1rZdA+ojm1VPTb75dYxQYT5Ma34Dl4gsgC3+/E72DzoAZK8EtsQGmCrDYLngMLIhPUQKIJjsE8aIEnoUJhnVSdJ9AgM86T/hVyw61gIZAqBjt01Dzegii84l3D3s8gj36P4P5p9xCPxwOlUskQ/Ze+9/v92HK5fFosFsdD5HI5ewusViuavfU+H1pzxDu9ruvbXq/nuOr1+hYxpUKkijebzW9+WrPZVPL5vGKapmPH47Fi2/YLH9dUVVXa7bZTTaFQcDSxWExBcqVYLDr+Qz9SYgTnHceZlEG5mYFIgtb1UUNqmuas8YcfyPVjSamTmisQCHztdrv3biKKrkG1Wn0eDAYfEMP0xpEqjkajS9zPPau9BebzOXNYJ2Mlk8lvbiOxifxIzWw2o3kB6sXmQlJdTHyo4l8UXdtc5XL56D1Lid0vY3PwuHnXtCT7jtb10WazWam5mNRtuPV6zT8PCXeiJxQKfWm1Wg9McAtUKhV7OBx+RCzTG0+qOBwO/xiNRgruz6u7+BlTi3PBOhkgnU5/Z7ewcfway12jFcE9OOb95KrVaj+RVBcTSxUnEgnHZxiGMxzcyUVLcGB4fbwScXJxgrnNFQwGw5lMJjWZTJz9vj8QLVgFjtup2K3OW73ro0YE15B422g0nCXOaiTTxYRSc0UikU+Pj48PqVTqjSi+5L3T6TxPp1NpckmJEZxDWdtZmKthIgL5iv/sBP4A/97sQsMcEQEAAAAASUVORK5CYII=\","
                + " \"computer\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAAQFJREFUSA1jYBgFIyYEzMzMbDk4OK4BPfyf2piNje2Js7OzI3JgMsI4oqKij7OysmQcHBxgQlSjDxw4wNDZ2fkDCDixGfp///79/2kFgBaCQhIOmOAsOjNGLaZbgI8G9WhQ0ywEWJBNXrhwIcPBgweRhWjGRrEYWFwygDC9AUlltb29PUnFOtAzKD6C+xhYOz0BBrUMIyO8wsLr8czMTKKjBVQ7CQoKfnz//j1WMw2AohugLqN2nXwAaC7IfLJBAVDnATTdC4D8CWhiVOUKAE27D8Qgy5GBA5DzAYhB8lQHIEPXA/EFHCYvAIqfB2IFIKYaICe+Hahm+6hBoyFAaggAAATaHmpcbqCMAAAAAElFTkSuQmCC\","
                + " \"mobile\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAATtJREFUSA3tV7FqhEAQVbnCRghaCKkWFWxTWh7oBwT/wjIfYmMTrJLC9uA+wI84CFiKVeqzShPczF61WcadIgtXZIWFmTdv3uDTYtZx7vS41FzG2NF13Tc4jOKKOuf8CudlWZZ3Hd/TFUUtCIKTOjTPcz4Mw7c4ZVlyWQO4D77vv8oYFpNvnCTJL2FMBMPmedZqH7AmGYui6LPrukcZo+K2bS8wWEsjB4NtX0VRaEXUYhzHVxVTc/Ibqw2mcjvYlJOkjrWatMgUwVptyklSx1pNWmSKYK025SSp8/+sJlefdV1D2LlI62TCNE1MzrFYuwmKhr0ts6qqm944jpiu8+ctE1UFsO/7WylN0z2KFid/rizLTphCXddL0zQfWC0MQxSXuaTVggzXmGfP857kxr1427YLXF/Oe/W74z8MuURl9y34AgAAAABJRU5ErkJggg==\","
                + " \"logo\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADcAAAA3CAYAAACo29JGAAAAAXNSR0IArs4c6QAABfBJREFUaAXdmk1sG0UUx99unVSg0hi1Eq0q1UYoENoiOxyqSlXzceiFSnVyQOqhqu2iwKmKL6BKqE1yai+QRFwqEZSEC9ywUU9QsANqDwTVtgAlIFCdzyZISd0mDVEae5j/OLPd2Bt77WwSO0+yd/bN25n57Zt5b3Ztol0sSj62B4fqnOlq5mGK0sLtnEQK/5QujuGfhi/Evq4OjUddpbfCIsSUGCMWSbX1h/K1YzOqBFSqmjpSiuLjQEYmO6hTmviQmhRSArY+PwdlXattAxGjAanZygdHat2pvUqUBFh2bbmdA1QNq32+dqORrYMTYDZblBvajYzLVaeS2sO92JM9Pg1OTEWbLZxtUDnnSvuevvcQGzTR4Pga6+TaivKYRqEV0v3U79MYBBy8xteYV7Op0AIPMnZ1VfXJ4Qu4dLUI9VJX0UeVmOakDJzC1s3ViqZTFDefmk4wCDieydwVDZQ1eNsqOaFaS+JKTVZ93tO9x+rowPWreW2MKve8bK+7cfJd5cqJs5RcWaL4/DjF5ybo2zFkH+vFcIdSqBt1/3564dTJQmZG9S/V1rxC+EA8jnrNJsQBP/vjDg09HNV0my2IabnZRqy4HqB33vmQfz4i14GjVjSZWXOWtGRRI42H36BfWzrI+/rpTbdYNp7LJuk7c5m+aLicrS7qvGzhQHGp9vSmAMsaTgJer/cU5TFpXFK0lBebOSaTSQqFQpRIJCgWi5HT6SS73U4ej4fcbnPp9drb50XaQEQtRrYMDlBdXV3U09NjOJ7Ozk5qamqi7u5uU5CfnLpAZQEHsObmZuEpkLlcLmppaREeQx28GAwGKRKJCLtwOFwQ0LHvoIigg3/dNbxZRsot8RxAMAVramqE53w+X07fAIRdPB6n1tZWikajAj7HUKe4Vn+eioGzPKAMDAzQ0NCQGBLKRmCoxNqD93ADpCd1HIZFeK+YBG85nFxjjY2NwjOGo1xTAhDegwDUjHiOPt+yFbK3FA7rCdMMspHHsgcE7zLGTMNhB2NWLIXDOpOCSLgV0rBTcHoYTLmdFhEtHffvZuaSydGoVVX7uOlr2eYIDNshsxd7f0+nKbVRX6NPHv53hgYyD6vvf3Wfv1jmE9+kuBwHWfs5d471dnlr8d7V1ZzOdYrDy0nhNPH1/W/jLl1dweLi8iq1n8s1w7ZKChK0mXWHdYrtGVJCIBCQl+c9Lk6Ec++s7go1na7CqaUBBXtFDBKiDy5CscEXUge2YrgZZuTZ4rQZM2FjKRxalHmrt7e34CCQOuA1/XWFLlp+ZP41hOVw8AIEwcXv94vyRl/IhQB0OBym8+LCxA8bNZejtxwOQaWjo0N0hASNfWP2FAU49NJrcleTMzoDxcK4eTgRUAza2JQK3oNHMDWxrZJbKwQYgOEDkRtrOZWFMs/XwsSPlFpZyGOxvspyz8nm4Q08yuChVAqCBsAA5fV6hUfNbtPQxszwTdmUqeOWeE72DE/JdCCjIdKF2Sdw2Q6OyX9C9GxxSq8qWN5SOH3vElKvM1tG+J8dvmHWXLPbsmmp9bDJAtbYRORKUWtNdlnWcACbvvcxLc+bz20SDMdtm5b6Ts2UATb2na9ksLKFezo7TJPh0qai/saVleeWH/3JA8dNejrzi36MJZd3HA6R8AnfUi1xbxWz+zBDnIFj7DH/wT+znTdx1eTcAnXfjpqwXG/ywdm3plP//qzOj3x5CDUrPG8Vm7vWt5j/bM1zSoybNeY3fV47MbdIn97GJcXJxYa6qeW/v6nm007AFXd1UdYJWK+lAv5nsV0i/HVC/E3/aAI4Ao4xNbhL2PA3PI1FwE197o/xNyiDFQ/IY8eL6aUeyaHtUFKq0snfjj6WFRV5VFngVX8iKceuwc3c8idIVVtkRaUd+Z9LB49fGh3Qj1uDg3Lylj/CU0Jz5XmQ9Z7wjvj0YCivg4MCgKuq6ubFzJsbKMtW2JiSZq3HvSMBoyEa7lDEFOUvso609btJZT4ihr/duowa2H4dG+PhPqKmKXjMPxLc/v7LpMf/AdDtD0aZHgyUAAAAAElFTkSuQmCC\"};"
                + " active={ activeTabId:null, activeContainerId:null}; activateDefaultTab(\"serverHome\"); loadIcons();</script>";
    }

    /**
     * Formats the current moment with the pattern dd MMM yyyy HH:mm. That gives a two-digit day, a
     * month abbreviation from the JVM default locale, a four-digit year, and a 24-hour hour and
     * minute in the JVM default time zone.
     */
    public String getGeneratedDateTime() {
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads,
        // which SimpleDateFormat does not support.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        return sdfDate.format(new Date());
    }

    /**
     * Turns a report value into display text. Only String, Double, Integer, Float, Long and
     * Boolean are converted; null, any other type (Short, BigDecimal, Date and so on) and an empty
     * string all come back as "-". For example, Integer 42 gives "42", Double 1.5 gives "1.5",
     * Boolean true gives "true" and an empty string gives "-". A string made only of spaces is not
     * empty and is returned unchanged.
     */
    public String getString(Object o) {
        // Starting from "-" means a type that matches no branch below falls through to it.
        String returnValue = "-";
        if (o == null) {
            returnValue = "-";
        } else if (o instanceof String) {
            returnValue = (String) o;
        } else if (o instanceof Double) {
            returnValue = Double.toString((Double) o);
        } else if (o instanceof Integer) {
            returnValue = Integer.toString((Integer) o);
        } else if (o instanceof Float) {
            returnValue = Float.toString((Float) o);
        } else if (o instanceof Long) {
            returnValue = Long.toString((Long) o);
        } else if (o instanceof Boolean) {
            returnValue = Boolean.toString((Boolean) o);
        }
        // This check covers the empty case for every branch, though only the String branch can
        // produce an empty result.
        if (returnValue.equalsIgnoreCase("")) {
            return "-";
        }
        return returnValue;
    }

    /**
     * Returns the SHA-256 digest of the string's bytes as 64 lowercase hex characters, or "--" if
     * the digest step throws. The bytes come from String.getBytes() with no charset, so the
     * platform default encoding decides the digest for non-ASCII input. JVMs with different
     * defaults can therefore give different hashes for the same text. A null input throws
     * NullPointerException before the try block and is not turned into "--".
     */
    public static String getSHA256hashFromString(String inputString) {
        // As a static method it cannot use the instance logger field, so it looks one up by
        // ServerHealthChecker's class name.
        Logger logger = Logger.getLogger(ServerHealthChecker.class.getName());
        byte[] buffer = new byte[1024];
        String output = "";
        buffer = inputString.getBytes();
        // length is the byte count, which is larger than the character count when the default
        // encoding uses several bytes per character.
        int length = buffer.length;

        try {
            MessageDigest digest;
            // SHA-256 is an algorithm every Java platform must provide, so getInstance normally
            // succeeds, though the catch below still covers its checked exception.
            digest = MessageDigest.getInstance("SHA-256");
            // All length bytes are fed in one update call; digest() then completes the hash and
            // returns 32 bytes, one for each pair of hex characters in the result.
            digest.update(buffer, 0, length);
            byte[] md5sum = digest.digest();
            for (int i = 0; i < md5sum.length; i++) {
                // Each byte is masked to 0–255 and 0x100 is added, so its hex form always has
                // exactly three digits; substring(1) then drops the leading 1 and keeps a
                // zero-padded pair. For example, byte 0x0a gives 10+256=266, hex "10a", kept as
                // "0a"; byte -1 gives 255+256=511, hex "1ff", kept as "ff".
                output = output + Integer.toString((md5sum[i] & 0xff) + 0x100, 16).substring(1);
            }
            logger.log(Level.INFO, "SHA256 hash of the given string(" + inputString + ") is:  " + output);
        } catch (Exception exp) {
            // Any exception raised in the try block is logged at SEVERE, and the method returns
            // "--" instead of throwing. Callers can recognise failure by that exact value, which
            // differs from the single "-" that getString returns for absent values.
            logger.log(Level.SEVERE, "Got Exception in GetSHA256hashFromString(): ", exp);
            output = "--";
        }

        return output;
    }
}
