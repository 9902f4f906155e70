var gArticleJson = {"fileID":1001,"title":"春耕时节田间忙","source":"本报","content":"<p>清明前后，城郊的农田里一片忙碌。</p><p>农机下地翻土，村民抢抓农时播种。</p>"}
