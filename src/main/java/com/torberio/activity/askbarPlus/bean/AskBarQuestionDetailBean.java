package com.torberio.activity.askbarPlus.bean;

import java.io.Serializable;

public class AskBarQuestionDetailBean implements Serializable {
}
